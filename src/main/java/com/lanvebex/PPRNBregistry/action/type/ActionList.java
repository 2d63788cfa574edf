package com.lanvebex.PPRNBregistry.action.type;

public class ActionList {
	public int getNumberOfWidget() { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public String getListenerID(int widget) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public String getListenerNLSName(int widget) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public String getIcon(int widget) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public String getName() { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public String getIcon() { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
}
