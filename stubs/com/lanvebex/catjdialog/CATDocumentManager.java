// Stand-in for the host's document manager (the portal's window and command stack): each call
// prints one line to System.out naming the call and its arguments.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATError;

public class CATDocumentManager {

	public static CATDocumentManager getDocumentManager(CATDialog dialog) { return new CATDocumentManager(); }

	public void stack(String document, String argument) { System.out.println("stack " + document + " " + argument); }

	public void unstack() { System.out.println("unstack"); }

	public void activate(String document, String argument) { System.out.println("activate " + document + " " + argument); }

	public void MessageBox(String title, String text, int style) { System.out.println("MessageBox " + title + " " + text + " " + style); }

	public void errorBox(CATError error, String title, int style) { System.out.println("errorBox " + error.getKey() + " " + title + " " + style); }
}
