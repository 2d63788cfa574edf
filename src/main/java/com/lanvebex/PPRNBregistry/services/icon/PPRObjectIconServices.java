package com.lanvebex.PPRNBregistry.services.icon;

import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;

/**
 * Icons of objects.
 */
public class PPRObjectIconServices
{
	/**
	 * Objects of an adapter show icons in lists when its "listicon" property is "true".
	 */
	public static boolean isListIconSupported(CATSession iSession, String iAdapter)
	{
		return "true".equals(WSRegisterManager.getRegisterManager(iSession).getImplPropertyForAdapter(iSession, iAdapter, "listicon"));
	}

	/**
	 * The icon of the object's type in the session's icon table, or null.
	 */
	public static String getIconName(CATSession iSession, PortalUID iUID)
	{
		return IconsServices.getIconName(iSession, iUID.getType());
	}
}
