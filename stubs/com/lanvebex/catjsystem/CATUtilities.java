// Stand-in for the system framework's file utilities.
package com.lanvebex.catjsystem;

import java.io.File;
import java.util.Arrays;

public class CATUtilities {

	/** Base names, without the extension and in name order, of the files of root/relativeDir that end with extension; null when there is no such folder. */
	public static String[] searchFileNames(String root, String relativeDir, String extension) {
		String[] names = (root == null ? new File(relativeDir) : new File(root, relativeDir)).list((dir, name) -> name.endsWith(extension));
		if (names == null) return null;
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++) names[i] = names[i].substring(0, names[i].length() - extension.length());
		return names;
	}
}
