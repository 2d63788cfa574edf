package com.lanvebex.PPRNBregistry.action.interfaces;

public class ActionDescription {
	public ActionDescription() { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
}
