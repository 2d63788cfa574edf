package com.lanvebex.PPRNBregistry.services.icon;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class PPRObjectIconServices {
	public static boolean isListIconSupported(CATSession session, String adapter) { throw new UnsupportedOperationException("see issue: Object and type services: PPRObjectIconServices, PPRObjectLayoutServices, PPRObjectNameServices, PPRTypeBasedHelpURIModelImpl"); }
	public static String getIconName(CATSession session, PortalUID uid) { throw new UnsupportedOperationException("see issue: Object and type services: PPRObjectIconServices, PPRObjectLayoutServices, PPRObjectNameServices, PPRTypeBasedHelpURIModelImpl"); }
}
