// Stand-in for the system framework's settings: repositories are kept in memory, shared by every
// CATSetting of the same settings folder (CATUserSettingPath); saveRepo writes a repository's
// entries as files <folder>/<repository>/<name>, and getXML reads memory, then the file, then the
// default given.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;

public class CATSetting {
	private static final Hashtable _folders = new Hashtable();

	private final String _folder;
	private final Hashtable _repositories;

	public CATSetting(CATEnvironment env, boolean server) {
		_folder = env.getValue("CATUserSettingPath", null);
		String key = _folder == null ? "" : _folder;
		synchronized (_folders) {
			if (!_folders.containsKey(key)) _folders.put(key, new Hashtable());
			_repositories = (Hashtable) _folders.get(key);
		}
	}

	private Hashtable getRepository(String repository) {
		synchronized (_repositories) {
			if (!_repositories.containsKey(repository)) _repositories.put(repository, new Hashtable());
			return (Hashtable) _repositories.get(repository);
		}
	}

	public byte[] getXML(String repository, String name, Object defaultValue) throws IOException {
		byte[] value = (byte[]) getRepository(repository).get(name);
		if (value == null && _folder != null) {
			File file = new File(new File(_folder, repository), name);
			if (file.isFile()) {
				value = Files.readAllBytes(file.toPath());
				getRepository(repository).put(name, value);
			}
		}
		return value != null ? value : defaultValue instanceof byte[] ? (byte[]) defaultValue : null;
	}

	public void setXML(String repository, String name, byte[] value, int attribute) {
		if (value == null) getRepository(repository).remove(name); else getRepository(repository).put(name, value);
	}

	public void saveRepo(String repository) throws IOException {
		if (_folder == null) throw new IOException("CATUserSettingPath is not set");
		File dir = new File(_folder, repository);
		Files.createDirectories(dir.toPath());
		Hashtable entries = getRepository(repository);
		for (Enumeration e = entries.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			Files.write(new File(dir, name).toPath(), (byte[]) entries.get(name));
		}
	}
}
