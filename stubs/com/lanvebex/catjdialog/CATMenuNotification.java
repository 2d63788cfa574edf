// Stand-in for the dialog framework's menu command notification: carries the command and its
// context.
package com.lanvebex.catjdialog;

public class CATMenuNotification extends CATNotification {
	private final String _command;
	private final Object _context;

	public CATMenuNotification(String command, Object context) {
		super("MenuCommand");
		_command = command;
		_context = context;
	}

	public String getCommand() { return _command; }

	public Object getContext() { return _context; }
}
