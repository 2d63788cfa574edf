// Stand-in for the system framework's error: unchecked, with a component, a message key and
// 1-based message parameters.
package com.lanvebex.catjsystem;

import java.util.Vector;

public class CATError extends RuntimeException {
	private final String _component;
	private final String _key;
	private final Vector _parameters = new Vector();

	public CATError(Throwable cause, String component, String key) {
		super(component + "." + key, cause);
		_component = component;
		_key = key;
	}

	public void setParameter(int index, String value) {
		if (_parameters.size() < index) _parameters.setSize(index);
		_parameters.setElementAt(value, index - 1);
	}

	public String getKey() { return _key; }

	public String getMessage() {
		return _component + "." + _key + (_parameters.isEmpty() ? "" : " " + _parameters);
	}
}
