// Stand-in for the base library's NLS string helpers.
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.catjsystem.CATSession;

public class PPRNLSStringServices {

	/** Appends "internal=NLS" for each name, one a line when newLines is true, else separated by ", ". */
	public static void dumpNLSStrings(CATSession session, StringBuffer out, PPRNLSStringArrayIF names, boolean newLines) {
		if (names == null) return;
		for (int i = 0; i < names.getNameCount(); i++) {
			if (i > 0) out.append(newLines ? "\n" : ", ");
			out.append(names.getInternalName(i)).append('=').append(names.getNLSName(session, i));
		}
	}
}
