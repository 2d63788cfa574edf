package com.lanvebex.PPRNBregistry;

import com.lanvebex.catjsystem.CATSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Each test gets a fresh current session and a fresh settings folder (CATUserSettingPath). */
public abstract class SessionTestBase {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	protected CATSession session;
	private String _savedPath;

	@Before public void newSession() {
		_savedPath = System.getProperty("CATUserSettingPath");
		useSettingPath(tmp.getRoot().getPath());
		session = new CATSession();
		CATSession.setCurrentSession(session);
	}

	/** Another path string for the same folder gives a new in-memory store that reads the saved files. */
	protected static void useSettingPath(String path) { System.setProperty("CATUserSettingPath", path); }

	@After public void restore() {
		if (_savedPath == null) System.clearProperty("CATUserSettingPath"); else useSettingPath(_savedPath);
	}
}
