// Stand-in for the dialog framework's notification: notifications are equal when they have the
// same class and the same name.
package com.lanvebex.catjdialog;

public class CATNotification {
	private final String _name;

	public CATNotification(String name) { _name = name; }

	public String getName() { return _name; }

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && (_name == null ? ((CATNotification) o)._name == null : _name.equals(((CATNotification) o)._name));
	}

	public int hashCode() { return getClass().hashCode() + (_name == null ? 0 : _name.hashCode()); }

	public String toString() { return getClass().getSimpleName() + "[" + _name + "]"; }
}
