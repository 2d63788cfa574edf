// Stand-in for the dialog framework's private helpers.
package com.lanvebex.catjdialog;

import java.util.Enumeration;

public class CATPrivate {

	/** prefix followed by the first number that no child of parent is named with. */
	public static String getFreeChildrenName(CATDialog parent, String prefix) {
		for (int i = 0;; i++) {
			boolean used = false;
			for (Enumeration e = parent.getChildren(); e.hasMoreElements() && !used;)
				used = (prefix + i).equals(((CATDialog) e.nextElement()).getName());
			if (!used) return prefix + i;
		}
	}
}
