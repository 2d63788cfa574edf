// Stand-in for the dialog framework's read-only long text.
package com.lanvebex.catjdialog;

public class CATLongText extends CATDialog {
	public CATLongText(CATDialog parent, String name) { super(parent, name); }
}
