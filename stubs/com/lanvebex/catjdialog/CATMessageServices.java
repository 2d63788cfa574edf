// Stand-in for the host's status bar: each call prints one line to System.out.
package com.lanvebex.catjdialog;

public class CATMessageServices {

	public static void displayMessage(CATDialog dialog, CATMessage message) {
		System.out.println("displayMessage " + message.getNLSMessage(dialog.getSession()) + " " + message.getStyle());
	}
}
