// Stand-in for the dialog framework's menu model interface.
package com.lanvebex.catjdialog;

import java.util.Enumeration;

public interface CATMenuModel {
	String getItemIcon(String command, Object context);
	String getItemLabel(String command, Object context);
	Enumeration getItems(String command, Object context);
	boolean isSubMenu(String command, Object context);
	boolean isCheckBox(String command, Object context);
	boolean isChecked(String command, Object context);
}
