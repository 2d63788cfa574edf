// Stand-in for the dialog framework's tab page: tabs are keyed by the name of a child frame, in
// display order, with titles and one selection. Adding a child sends the new-child notification.
package com.lanvebex.catjdialog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CATTabPage extends CATDialog {
	private final Vector _tabs = new Vector();
	private final Hashtable _titles = new Hashtable();
	private String _selection = null;

	public CATTabPage(CATDialog father, String name) { super(father, name); }

	protected void addChild(CATDialog child) {
		super.addChild(child);
		sendNotification(getNewChildNotification());
	}

	public CATNotification getNewChildNotification() { return new CATNotification("NewChild"); }

	public int getTabCount() { return _tabs.size(); }

	public void addTab(String key) { _tabs.addElement(key); }

	public void addTabAt(String key, int index) { _tabs.insertElementAt(key, index); }

	public void setTabTitle(String key, String title) { _titles.put(key, title); }

	public String getTabTitle(String key) { return (String) _titles.get(key); }

	/** The tab keys in display order, as a snapshot. */
	public Enumeration getTabs() { return ((Vector) _tabs.clone()).elements(); }

	public void removeAndDestroyTab(String key) {
		_tabs.removeElement(key);
		_titles.remove(key);
		for (Enumeration e = getChildren(); e.hasMoreElements();) {
			CATDialog child = (CATDialog) e.nextElement();
			if (key.equals(child.getName())) child.requestDestruction();
		}
	}

	public void setSelection(String key) { _selection = key; }

	public String getSelection() { return _selection; }
}
