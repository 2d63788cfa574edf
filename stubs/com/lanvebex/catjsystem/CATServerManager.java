// Stand-in for the system framework's server registry: the name "CATPPRNavigator" gives the one
// navigator server of the JVM; any other name gives null.
package com.lanvebex.catjsystem;

import com.lanvebex.PPRNBbase.server.CATPPRNavServer;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public class CATServerManager {
	private static final CATPPRNavServer _navServer = new CATPPRNavServer();

	public static CATServer getServer(CATEnvironment env, String name) {
		return "CATPPRNavigator".equals(name) ? _navServer : null;
	}
}
