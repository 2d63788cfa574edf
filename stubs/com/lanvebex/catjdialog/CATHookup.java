// Stand-in for the dialog framework's session hookup: one per session, a callback source that
// dialogs of the session send notifications through.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

public class CATHookup extends CATDialog {

	private CATHookup() { super(null, "Hookup"); }

	public static synchronized CATHookup getHookup(CATSession session) {
		CATHookup hookup = (CATHookup) session.getProperty("CATHookup");
		if (hookup == null) {
			hookup = new CATHookup();
			session.setProperty("CATHookup", hookup);
		}
		return hookup;
	}
}
