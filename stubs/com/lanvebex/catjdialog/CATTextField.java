// Stand-in for the dialog framework's text field.
package com.lanvebex.catjdialog;

public class CATTextField extends CATDialog {
	private String _text = "";

	public CATTextField(CATDialog father, String name) { super(father, name); }

	public void setText(String text) { _text = text == null ? "" : text; }

	public String getText() { return _text; }
}
