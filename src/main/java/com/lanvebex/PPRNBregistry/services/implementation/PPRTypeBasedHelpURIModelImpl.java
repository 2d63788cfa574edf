package com.lanvebex.PPRNBregistry.services.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRTypeBasedHelpURIModelIF;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNBregistry.services.type.PPRTypeServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

/**
 * The default help model: the URI of a type is the "help.<type>" property of its adapter.
 */
public class PPRTypeBasedHelpURIModelImpl implements PPRTypeBasedHelpURIModelIF
{
	private static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

	/**
	 * The URI of the type, else of the first parent along PPRTypeServices.parentAdapterEnvType that
	 * has one; null when the chain ends without one.
	 */
	public String getTypeBasedHelpURI(String iAdapter, String iEnv, String iType, CATSession iSession)
	{
		WSRegisterManager manager = WSRegisterManager.getRegisterManager(iSession);
		String[] current = { iAdapter, iEnv, iType };
		String oURI = null;
		while (oURI == null && current[2] != null)
		{
			oURI = manager.getImplPropertyForAdapter(iSession, current[0], "help." + current[2]);
			if (oURI == null)
				current = PPRTypeServices.parentAdapterEnvType(current[0], current[1], current[2], iSession);
		}
		if (_trace.isTracing(1)) _trace.traceText("PPRTypeBasedHelpURIModelImpl.getTypeBasedHelpURI(" + iAdapter + "," + iType + ")=" + oURI);
		return oURI;
	}
}
