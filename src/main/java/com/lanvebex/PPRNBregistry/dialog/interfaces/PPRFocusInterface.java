package com.lanvebex.PPRNBregistry.dialog.interfaces;

import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATNotification;

/**
 * A dialog that asks for the focus by sending its focus notification.
 */
public interface PPRFocusInterface extends CATCallbackSource {
	public CATNotification getFocusNotification();
}
