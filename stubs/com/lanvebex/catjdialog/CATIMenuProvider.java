// Stand-in for the dialog framework's menu provider interface.
package com.lanvebex.catjdialog;

public interface CATIMenuProvider {
	CATNotification getMenuNotification();
}
