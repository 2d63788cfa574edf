package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class PPRQueryServices {
	public static boolean isObjectValid(CATSession session, PortalUID uid) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
}
