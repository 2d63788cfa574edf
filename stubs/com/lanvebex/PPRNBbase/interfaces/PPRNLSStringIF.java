// Stand-in for the base library's PPRNLSStringIF interface.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

public interface PPRNLSStringIF {
	String getInternalName();
	String getNLSName(CATSession session);
}
