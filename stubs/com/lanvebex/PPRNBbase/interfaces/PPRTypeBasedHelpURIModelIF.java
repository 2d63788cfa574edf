// Stand-in for the base library's PPRTypeBasedHelpURIModelIF interface.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

public interface PPRTypeBasedHelpURIModelIF {
	String getTypeBasedHelpURI(String adapter, String env, String type, CATSession session);
}
