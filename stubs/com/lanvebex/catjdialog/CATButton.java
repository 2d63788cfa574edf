// Stand-in for the dialog framework's push button.
package com.lanvebex.catjdialog;

public class CATButton extends CATDialog {
	public CATButton(CATDialog father, String name) { super(father, name); }
}
