package com.lanvebex.PPRNBregistry.services.register;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

public class WSRegisterManager {
	public static WSRegisterManager getRegisterManager(CATSession session) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
	public PPRNLSStringArrayIF getAdaptersSupportingAccessWidgets(CATSession session, String[] first, String[] second) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
	public String[] getSupportedAccessWidgets(CATSession session, String adapter) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
	public String getImplPropertyForAdapter(CATSession session, String adapter, String key) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
	public boolean isAdapterStarted(String adapter) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
	public boolean initAdapter(CATDialog parent, String adapter, Object target, String method) { throw new UnsupportedOperationException("see issue: Adapter registry: WSRegisterManager, PPREngineControler, PPRAdapterServices, PPRQueryServices and the sample adapter"); }
}
