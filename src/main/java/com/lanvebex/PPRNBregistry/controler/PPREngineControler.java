package com.lanvebex.PPRNBregistry.controler;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;

/**
 * The engine that runs session processes. "LogoutSession" stops the adapters started in the
 * session; any other process is unknown.
 */
public class PPREngineControler
{
	private static PPREngineControler _engine = new PPREngineControler();

	public static PPREngineControler getPPRWSEngine()
	{
		return _engine;
	}

	public void executeProcess(CATSession iSession, Object iInput, String iProcess, Object oOutput) throws CATPPRCtrlError
	{
		if ("LogoutSession".equals(iProcess))
		{
			WSRegisterManager.getRegisterManager(iSession).stopAdapters();
			return;
		}
		CATPPRCtrlError error = new CATPPRCtrlError(null, "PPREngineControler", "unknown_process_error");
		error.setParameter(1, iProcess);
		throw error;
	}
}
