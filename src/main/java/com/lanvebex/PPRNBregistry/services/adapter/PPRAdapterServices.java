package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;

/**
 * Services on adapter declarations.
 */
public class PPRAdapterServices
{
	/**
	 * The message catalog of an adapter: its "catalog" property, else the adapter name.
	 */
	public static String getMessageCatalogNameForAdapter(CATSession iSession, String iAdapter)
	{
		String catalog = WSRegisterManager.getRegisterManager(iSession).getImplPropertyForAdapter(iSession, iAdapter, "catalog");
		return catalog == null ? iAdapter : catalog;
	}
}
