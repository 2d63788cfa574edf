package com.lanvebex.PPRNBregistry.controler;

import com.lanvebex.catjsystem.CATSession;

public class PPREngineControler {
	public static PPREngineControler getPPRWSEngine() { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
	public Object executeProcess(CATSession session, Object input, String process, Object output) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
}
