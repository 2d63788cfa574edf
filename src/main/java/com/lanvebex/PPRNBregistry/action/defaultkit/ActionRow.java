package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionRepIF;

/**
 * One row of an ActionRepSet: an action declaration and the adapter that declares it.
 */
public class ActionRow {

	private String adapterID = null;
	private ActionRepIF rep = null;

	public ActionRow(String iAdapterID, ActionRepIF iRep) {
		adapterID = iAdapterID;
		rep = iRep;
	}

	public ActionRepIF getRep() {
		return rep;
	}

	public String getAdapterID() {
		return adapterID;
	}
}
