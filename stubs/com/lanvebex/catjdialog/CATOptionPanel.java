// Stand-in for the dialog framework's option panel: holds the setting it edits and the after-submit
// callbacks, which submit() calls when the host submits the panel.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSetting;

import java.util.Enumeration;
import java.util.Hashtable;

public class CATOptionPanel extends CATDialog {
	private final CATSetting _setting;
	private final Hashtable _afterSubmit = new Hashtable();

	public CATOptionPanel(CATDialog father, String name, CATSetting setting) {
		super(father, name);
		_setting = setting;
	}

	public CATSetting getSetting() { return _setting; }

	public void registerToAfterSubmit(String key, Object target, String method, Object data) {
		_afterSubmit.put(key, new Object[] { target, method, data });
	}

	public void unRegisterToAfterSubmit(String key, Object target, String method, Object data) { _afterSubmit.remove(key); }

	public void submit() {
		for (Enumeration e = ((Hashtable) _afterSubmit.clone()).elements(); e.hasMoreElements();) {
			Object[] callback = (Object[]) e.nextElement();
			invoke(this, callback[0], (String) callback[1], new CATNotification("AfterSubmit"), callback[2]);
		}
	}
}
