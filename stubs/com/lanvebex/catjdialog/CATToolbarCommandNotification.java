// Stand-in for the dialog framework's toolbar command notification; it is also a menu
// notification.
package com.lanvebex.catjdialog;

public class CATToolbarCommandNotification extends CATMenuNotification {

	public CATToolbarCommandNotification(String command) { super(command, null); }
}
