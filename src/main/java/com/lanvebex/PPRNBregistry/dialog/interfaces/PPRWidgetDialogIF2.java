package com.lanvebex.PPRNBregistry.dialog.interfaces;

/**
 * A widget known by an id, with its context for the action menus.
 */
public interface PPRWidgetDialogIF2 {
	public PPRWidgetDialogContextIF getWidgetContext();
	public String getWidgetID();
}
