package com.lanvebex.PPRNBregistry.services.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRTypeBasedHelpURIModelIF;
import com.lanvebex.catjsystem.CATSession;

public class PPRTypeBasedHelpURIModelImpl implements PPRTypeBasedHelpURIModelIF {
	public String getTypeBasedHelpURI(String adapter, String env, String type, CATSession session) { throw new UnsupportedOperationException("see issue: Object and type services: PPRObjectIconServices, PPRObjectLayoutServices, PPRObjectNameServices, PPRTypeBasedHelpURIModelImpl"); }
}
