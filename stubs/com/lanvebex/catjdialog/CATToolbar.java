// Stand-in for the dialog framework's toolbar: its commands come as the command notification.
package com.lanvebex.catjdialog;

public class CATToolbar extends CATDialog {
	public CATToolbar(CATDialog father, String name) { super(father, name); }

	public CATNotification getCommandNotification() { return new CATToolbarCommandNotification(null); }
}
