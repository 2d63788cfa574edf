// Stand-in for the dialog framework's label.
package com.lanvebex.catjdialog;

public class CATLabel extends CATDialog {
	public CATLabel(CATDialog parent, String name, int style) { super(parent, name); }
}
