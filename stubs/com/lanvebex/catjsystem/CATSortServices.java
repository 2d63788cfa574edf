// Stand-in for the system framework's sort services; sorting hands on to java.util.Arrays.sort.
package com.lanvebex.catjsystem;

import java.util.Arrays;

public class CATSortServices {

	public static void sort(Object[] array, final CATIComparator comparator, final boolean ascending) {
		Arrays.sort(array, (a, b) -> ascending ? comparator.compare(a, b) : comparator.compare(b, a));
	}

	/** Compares the toString texts, nulls first; ignoreCase selects a case-blind comparison. */
	public static CATIComparator getStringComparator(final boolean ignoreCase) {
		return (a, b) -> a == null ? (b == null ? 0 : -1) : b == null ? 1
				: ignoreCase ? a.toString().compareToIgnoreCase(b.toString()) : a.toString().compareTo(b.toString());
	}
}
