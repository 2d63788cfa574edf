// Stand-in for the system framework's comparator interface.
package com.lanvebex.catjsystem;

public interface CATIComparator {
	int compare(Object o1, Object o2);
}
