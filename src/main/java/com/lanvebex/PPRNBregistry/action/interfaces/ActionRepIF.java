package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * An adapter action as the menus show it. A path holding "/" puts the action in the submenu named
 * by the path up to its last "/".
 */
public interface ActionRepIF {
	public String getID();
	public String getPath();
	public String getAlias();
	public String getIcon();
	public boolean isEnabled();
}
