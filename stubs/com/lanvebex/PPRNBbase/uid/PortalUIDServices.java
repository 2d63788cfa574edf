// Stand-in for the base library's identifier services.
package com.lanvebex.PPRNBbase.uid;

public class PortalUIDServices {

	/** The PortalUID of a string form; null for any other string. */
	public static PortalUID convertToUID(String uid) { return PortalUID.getPortalUID(uid); }
}
