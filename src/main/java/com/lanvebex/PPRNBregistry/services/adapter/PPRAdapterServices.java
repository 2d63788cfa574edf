package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.catjsystem.CATSession;

public class PPRAdapterServices {
	public static String getMessageCatalogNameForAdapter(CATSession session, String adapter) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
}
