// Stand-in for the system framework's environment: values come from a Java system property,
// then from the process environment, then from the given default.
package com.lanvebex.catjsystem.catjsyenv;

public class CATEnvironment {

	public String getValue(String name, String defaultValue) {
		String value = System.getProperty(name);
		if (value == null) value = System.getenv(name);
		return value == null ? defaultValue : value;
	}
}
