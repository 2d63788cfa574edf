package com.lanvebex.PPRNBregistry.services.layout;

import com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class PPRObjectLayoutServices {
	public static PPRObjectLayoutIF getObjectLayout(CATSession session, PortalUID uid) { throw new UnsupportedOperationException("see issue: Object and type services: PPRObjectIconServices, PPRObjectLayoutServices, PPRObjectNameServices, PPRTypeBasedHelpURIModelImpl"); }
}
