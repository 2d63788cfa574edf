// Stand-in for the base library's PPRNLSStringArrayIF interface.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

public interface PPRNLSStringArrayIF {
	int getNameCount();
	String getInternalName(int index);
	String getNLSName(CATSession session, int index);
}
