// Stand-in for the dialog framework's user dialog: a dialog with its own NLS catalog.
package com.lanvebex.catjdialog;

public class CATUserDialog extends CATDialog {

	public CATUserDialog() {
		super();
		_nlsResource = getClass().getSimpleName();
	}

	public CATUserDialog(CATDialog father, String identifier, String nlsResource) {
		super(father, identifier);
		_nlsResource = nlsResource;
	}
}
