// Stand-in for the dialog framework's hookup notification: carries an object; all hookup
// notifications are equal, so one registration receives every one of them.
package com.lanvebex.catjdialog;

public class CATHookupNotification extends CATNotification {
	private final Object _object;

	public CATHookupNotification(Object object) {
		super("Hookup");
		_object = object;
	}

	public Object getObject() { return _object; }

	public boolean equals(Object o) { return o instanceof CATHookupNotification; }

	public int hashCode() { return CATHookupNotification.class.hashCode(); }
}
