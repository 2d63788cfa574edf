package com.lanvebex.PPRNBregistry.dialog.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;

/**
 * A widget that offers actions on objects to the action manager.
 */
public interface PPRWidgetDialogIF {
	public ActionDescription[] getSupportedActions(PortalUID[] uids);
	public String getNLSName();
}
