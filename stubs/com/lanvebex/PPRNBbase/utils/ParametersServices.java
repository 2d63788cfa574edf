// Stand-in for the base library's parameter parser: "key=value" pairs separated by ';'. Pairs
// without '=' are skipped; null when there is no pair.
package com.lanvebex.PPRNBbase.utils;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ParametersServices {

	public static Hashtable extractParameters(String parameters) {
		Hashtable table = null;
		if (parameters != null) {
			for (StringTokenizer st = new StringTokenizer(parameters, ";"); st.hasMoreTokens();) {
				String pair = st.nextToken();
				int eq = pair.indexOf('=');
				if (eq > 0) {
					if (table == null) table = new Hashtable();
					table.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
				}
			}
		}
		return table;
	}
}
