// Stand-in for the dialog framework's dialog: holds its name, father, ordered children, title and
// callbacks; nothing is drawn. sendNotification calls target.method(CATDialog source,
// CATNotification n, Object data) by reflection for each registration whose notification equals n.
// A dialog's session is its father's; one without a father takes the current session.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class CATDialog implements CATCallbackSource {
	private final Vector _children = new Vector();
	private final Vector _callbacks = new Vector();
	private CATDialog _father = null;
	private String _name = null;
	private String _title = null;
	private CATSession _session = null;
	protected String _nlsResource = null;

	public CATDialog() { _session = CATSession.getCurrentSession(); }

	public CATDialog(CATDialog father, String name) {
		_father = father;
		_name = name;
		if (father == null) _session = CATSession.getCurrentSession();
		else father.addChild(this);
	}

	protected void addChild(CATDialog child) { _children.addElement(child); }

	public CATSession getSession() { return _father != null ? _father.getSession() : _session; }

	public String getName() { return _name; }

	public CATDialog getFather() { return _father; }

	public String getPath() { return _father == null ? String.valueOf(_name) : _father.getPath() + "." + _name; }

	public Enumeration getChildren() { return ((Vector) _children.clone()).elements(); }

	public void setTitle(String title) { _title = title; }

	public String getTitle() { return _title; }

	/** The text of key in this dialog's NLS catalog (its own, else its father's), or the default. */
	public String getNLS(String key, String defaultValue) {
		CATDialog dialog = this;
		while (dialog._nlsResource == null && dialog._father != null) dialog = dialog._father;
		String text = getSession() == null ? null : getSession().getMessageCatalog().get(dialog._nlsResource, key);
		return text == null ? defaultValue : text;
	}

	public CATNotification getDestroyNotification() { return new CATNotification("Destroy"); }

	/** A dialog shows itself only as a window of its own: one embedded in a father gives false. */
	public boolean show() { return _father == null; }

	/** Destroys the children, sends the destroy notification and leaves the father. */
	public void requestDestruction() {
		for (Enumeration e = getChildren(); e.hasMoreElements();) ((CATDialog) e.nextElement()).requestDestruction();
		sendNotification(getDestroyNotification());
		if (_father != null) _father._children.removeElement(this);
	}

	public void addCallback(CATNotification notification, Object target, String method, Object data) {
		_callbacks.addElement(new Object[] { notification, target, method, data });
	}

	public void removeCallback(CATNotification notification, Object target, String method, Object data) {
		for (Enumeration e = ((Vector) _callbacks.clone()).elements(); e.hasMoreElements();) {
			Object[] callback = (Object[]) e.nextElement();
			if (callback[0].equals(notification) && callback[1] == target && callback[2].equals(method)) {
				_callbacks.removeElement(callback);
				return;
			}
		}
	}

	public void sendNotification(CATNotification notification) {
		for (Enumeration e = ((Vector) _callbacks.clone()).elements(); e.hasMoreElements();) {
			Object[] callback = (Object[]) e.nextElement();
			if (callback[0].equals(notification) && _callbacks.contains(callback)) invoke(this, callback[1], (String) callback[2], notification, callback[3]);
		}
	}

	/** Calls target.method(source, notification, data) by reflection. */
	static void invoke(CATDialog source, Object target, String method, CATNotification notification, Object data) {
		try {
			Method m = target.getClass().getMethod(method, CATDialog.class, CATNotification.class, Object.class);
			m.invoke(target, source, notification, data);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public String toString() { return getClass().getSimpleName() + "[" + _name + "]"; }
}
