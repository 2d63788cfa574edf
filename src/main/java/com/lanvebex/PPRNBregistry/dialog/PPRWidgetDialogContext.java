/*
 * Holds the widget given at construction and hands it back unchanged; the context keeps no other
 * state.
 */
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF;

/**
 * Default widget context: wraps the widget.
 */
public class PPRWidgetDialogContext implements PPRWidgetDialogContextIF {

	private PPRWidgetDialogIF _widget = null;

	public PPRWidgetDialogContext(PPRWidgetDialogIF iWidget) {
		_widget = iWidget;
	}

	public PPRWidgetDialogIF getWidget() {
		return _widget;
	}
}
