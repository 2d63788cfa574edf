// Stand-in for the system framework's trace channel: prints to System.err only when the
// environment value CATTrace is a level above 0.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public class CATTrace {
	private final String _name;

	private CATTrace(String name) { _name = name; }

	public static CATTrace getTrace(String name) { return new CATTrace(name); }

	public static int getLevel() {
		try {
			return Integer.parseInt(new CATEnvironment().getValue("CATTrace", "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void println(String text) {
		if (getLevel() > 0) System.err.println("[" + _name + "] " + text);
	}
}
