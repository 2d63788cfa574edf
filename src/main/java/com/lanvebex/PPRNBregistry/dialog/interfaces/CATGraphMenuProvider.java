package com.lanvebex.PPRNBregistry.dialog.interfaces;

import com.lanvebex.catjdialog.CATNotification;

/**
 * A graph dialog that sends its menu commands as its menu notification.
 */
public interface CATGraphMenuProvider {
	public CATNotification getMenuNotification();
}
