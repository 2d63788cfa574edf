// Stand-in for the system framework's monitor registry. A monitor prints to System.err only when
// the environment value CATTrace is a level above 0; tracing is off by default.
package com.lanvebex.catjsystem.catjsymonitor;

import com.lanvebex.catjsystem.CATTrace;

public class CATMonitorManager {

	public static CATIMonitor get(final String component) {
		return new CATIMonitor() {
			public boolean isTracing(int level) { return level <= CATTrace.getLevel(); }
			public void traceText(String text) { CATTrace.getTrace(component).println(text); }
			public void traceException(String where, Throwable error) { CATTrace.getTrace(component).println(where + " " + error); }
		};
	}
}
