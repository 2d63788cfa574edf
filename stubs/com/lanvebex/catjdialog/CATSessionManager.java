// Stand-in for the host's session manager (the portal's windows): each call prints one line to
// System.out naming the call and its arguments.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

public class CATSessionManager {

	public static CATSessionManager getSessionManager(CATSession session) { return new CATSessionManager(); }

	public void newURLWindow(Object parent, String url, CATSize size) { System.out.println("newURLWindow " + url + " " + size); }

	public CATDocumentManager newCommandWindow(Object parent, boolean visible) {
		System.out.println("newCommandWindow " + visible);
		return new CATDocumentManager();
	}
}
