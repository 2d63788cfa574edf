// Stand-in for the system framework's NLS catalogs: catalog C is the properties file
// <CATInstallPath>/resources/msgcatalog/C.properties, read once; a missing file or key gives null.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class CATMessageCatalog {
	private final CATEnvironment _env;
	private final Hashtable _catalogs = new Hashtable();

	public CATMessageCatalog(CATEnvironment env) { _env = env; }

	public String get(String catalog, String key) {
		if (catalog == null || key == null) return null;
		Properties messages = (Properties) _catalogs.get(catalog);
		if (messages == null) {
			messages = new Properties();
			File file = new File(_env.getValue("CATInstallPath", "."), "resources/msgcatalog/" + catalog + ".properties");
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					messages.load(in);
				} catch (Exception e) {
					System.err.println("CATMessageCatalog " + file + " " + e);
				}
			}
			_catalogs.put(catalog, messages);
		}
		return messages.getProperty(key);
	}
}
