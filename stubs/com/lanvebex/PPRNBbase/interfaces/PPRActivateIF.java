// Stand-in for the base library's PPRActivateIF interface.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRActivateIF {
	void activate();
}
