package com.lanvebex.PPRNBregistry.services.layout;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

/**
 * Layouts of objects' attributes.
 */
public class PPRObjectLayoutServices
{
	private static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

	/**
	 * The layout named by the "objectlayout" property of the object's adapter, or null when it has
	 * none. It is made once per session and adapter and cached as a volatile property, like a
	 * failure to make it, which is rethrown.
	 */
	public static PPRObjectLayoutIF getObjectLayout(CATSession iSession, PortalUID iUID) throws CATPPRAccessError
	{
		String adapter = iUID.getAdapter();
		Object property = iSession.getVolatileProperty("PPRObjectLayoutServices.ObjectLayout." + adapter);
		if (property instanceof CATPPRAccessError)
			throw (CATPPRAccessError) property;
		if (property == null)
		{
			String classname = WSRegisterManager.getRegisterManager(iSession).getImplPropertyForAdapter(iSession, adapter, "objectlayout");
			if (_trace.isTracing(1)) _trace.traceText("PPRObjectLayoutServices.getObjectLayout(" + adapter + ")=" + classname);
			if (classname == null) return null;
			try
			{
				property = (PPRObjectLayoutIF) Class.forName(classname).newInstance();
			}
			catch (Exception e)
			{
				_trace.traceException("PPRObjectLayoutServices.getObjectLayout(" + adapter + ")", e);
				CATError error = new CATPPRAccessError(e, "PPRNBregistry", "adapter_info_error");
				error.setParameter(1, adapter);
				error.setParameter(2, classname);
				iSession.setVolatileProperty("PPRObjectLayoutServices.ObjectLayout." + adapter, error);
				throw error;
			}
			iSession.setVolatileProperty("PPRObjectLayoutServices.ObjectLayout." + adapter, property);
		}
		return (PPRObjectLayoutIF) property;
	}
}
