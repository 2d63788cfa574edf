// Stand-in for the base library's PPRTypeModelIF interface.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRTypeModelIF {
	String getParentType(String adapter, String type);
}
