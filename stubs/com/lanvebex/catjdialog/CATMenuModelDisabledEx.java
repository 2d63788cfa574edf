// Stand-in for the dialog framework's menu model extension for disabled items interface.
package com.lanvebex.catjdialog;

public interface CATMenuModelDisabledEx {
	boolean isDisabled(String command, Object data);
}
