package com.lanvebex.PPRNBregistry.services.naming;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.adapter.PPRAdapterServices;
import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

/**
 * Names of objects and of their types.
 */
public class PPRObjectNameServices
{
	/**
	 * The "Name" parameter of the object's PortalUID, or null.
	 */
	public static String getObjectName(CATSession iSession, PortalUID iUID)
	{
		Hashtable parameters = iUID.extractParameters();
		return parameters == null ? null : (String) parameters.get("Name");
	}

	/**
	 * The "Type.<type>" entry of the adapter's catalog, else the type.
	 */
	public static String getTypeName(CATSession iSession, PortalUID iUID)
	{
		String catalog = PPRAdapterServices.getMessageCatalogNameForAdapter(iSession, iUID.getAdapter());
		String name = iSession.getMessageCatalog().get(catalog, "Type." + iUID.getType());
		return name == null ? iUID.getType() : name;
	}
}
