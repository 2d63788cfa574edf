// Stand-in for the dialog framework's toolbar holder interface.
package com.lanvebex.catjdialog;

public interface CATIToolbarHolder {
	CATNotification getToolbarNotification();
}
