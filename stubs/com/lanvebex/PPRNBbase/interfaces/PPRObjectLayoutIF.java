// Stand-in for the base library's PPRObjectLayoutIF interface.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjdialog.CATFrame;

public interface PPRObjectLayoutIF {
	void renderAttrsInFrame(CATSession session, PPRObjectModelIF model, PPRAttributesDefinitionIF attributes, CATFrame frame);
}
