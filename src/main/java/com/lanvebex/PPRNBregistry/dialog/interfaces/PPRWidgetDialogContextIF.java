package com.lanvebex.PPRNBregistry.dialog.interfaces;

/**
 * The widget an action menu works for.
 */
public interface PPRWidgetDialogContextIF {
	public PPRWidgetDialogIF getWidget();
}
