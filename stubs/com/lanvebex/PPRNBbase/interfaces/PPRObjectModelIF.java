// Stand-in for the base library's PPRObjectModelIF interface.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;

public interface PPRObjectModelIF {
	PortalUID getPortalUID();
	Object getObjectAttributeValue(String name);
	Object getObjectAttributeInternalValue(String name);
}
