// Stand-in for the system framework's session: properties and volatile properties are two maps,
// listeners are told when the host closes the session. One session is current in the JVM; a host
// (or a test) may make a new one current.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class CATSession {
	private static CATSession _current = null;

	private final Hashtable _properties = new Hashtable();
	private final Hashtable _volatileProperties = new Hashtable();
	private final Vector _listeners = new Vector();
	private final CATEnvironment _env = new CATEnvironment();
	private final CATMessageCatalog _catalog = new CATMessageCatalog(_env);

	public static synchronized CATSession getCurrentSession() {
		if (_current == null) _current = new CATSession();
		return _current;
	}

	public static synchronized void setCurrentSession(CATSession session) { _current = session; }

	public CATEnvironment getEnv() { return _env; }

	public CATMessageCatalog getMessageCatalog() { return _catalog; }

	public Locale getLocale() { return Locale.getDefault(); }

	public Object getProperty(String name) { return _properties.get(name); }

	public void setProperty(String name, Object value) {
		if (value == null) _properties.remove(name); else _properties.put(name, value);
	}

	public Object getVolatileProperty(String name) { return _volatileProperties.get(name); }

	public void setVolatileProperty(String name, Object value) {
		if (value == null) _volatileProperties.remove(name); else _volatileProperties.put(name, value);
	}

	public void removeVolatileProperty(String name) { _volatileProperties.remove(name); }

	public void addSessionListener(CATISessionListener listener) {
		if (!_listeners.contains(listener)) _listeners.addElement(listener);
	}

	public void removeSessionListener(CATISessionListener listener) { _listeners.removeElement(listener); }

	/** Called by the host: every listener still registered gets close(this). */
	public void close() {
		for (Enumeration e = ((Vector) _listeners.clone()).elements(); e.hasMoreElements();)
			((CATISessionListener) e.nextElement()).close(this);
	}
}
