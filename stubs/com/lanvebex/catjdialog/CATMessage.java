// Stand-in for the dialog framework's message: a text and a style.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

public class CATMessage {
	private final String _text;
	private final int _style;

	public CATMessage(String text, int style) {
		_text = text;
		_style = style;
	}

	public String getNLSMessage(CATSession session) { return _text; }

	public int getStyle() { return _style; }
}
