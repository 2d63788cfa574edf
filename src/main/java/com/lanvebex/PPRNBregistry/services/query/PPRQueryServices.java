package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;

/**
 * Services on queried objects.
 */
public class PPRQueryServices
{
	/**
	 * An object is valid when its adapter is declared.
	 */
	public static boolean isObjectValid(CATSession iSession, PortalUID iUid)
	{
		return WSRegisterManager.getRegisterManager(iSession).getAdapterDeclaration(iUid.getAdapter()) != null;
	}
}
