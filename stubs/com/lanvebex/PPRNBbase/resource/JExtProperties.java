// Stand-in for the base library's resource properties: a relative path is read under
// <CATInstallPath>/resources.
package com.lanvebex.PPRNBbase.resource;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JExtProperties extends Properties {

	public JExtProperties(String path, Object defaults) throws IOException {
		this(new CATEnvironment(), path, defaults);
	}

	public JExtProperties(CATEnvironment env, String relativePath, Object defaults) throws IOException {
		File file = new File(new File(env.getValue("CATInstallPath", "."), "resources"), relativePath);
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	public int getIntProperty(String key, int defaultValue) {
		String value = getProperty(key);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
