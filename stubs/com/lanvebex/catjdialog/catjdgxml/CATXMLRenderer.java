// Stand-in for the host's XML dialog renderer: each call prints one line to System.out.
package com.lanvebex.catjdialog.catjdgxml;

import com.lanvebex.catjdialog.CATDialog;

public class CATXMLRenderer {

	public static void sendMessage(CATDialog dialog, String messageID, byte[] param) {
		System.out.println("sendMessage " + messageID + " " + new String(param));
	}
}
