package com.lanvebex.PPRNBregistry.services.naming;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class PPRObjectNameServices {
	public static String getObjectName(CATSession session, PortalUID uid) { throw new UnsupportedOperationException("see issue: Object and type services: PPRObjectIconServices, PPRObjectLayoutServices, PPRObjectNameServices, PPRTypeBasedHelpURIModelImpl"); }
	public static String getTypeName(CATSession session, PortalUID uid) { throw new UnsupportedOperationException("see issue: Object and type services: PPRObjectIconServices, PPRObjectLayoutServices, PPRObjectNameServices, PPRTypeBasedHelpURIModelImpl"); }
}
