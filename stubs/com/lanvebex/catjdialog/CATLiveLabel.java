// Stand-in for the dialog framework's live label: a title and the key it shows live.
package com.lanvebex.catjdialog;

public class CATLiveLabel extends CATDialog {
	private String _key = null;

	public CATLiveLabel(CATDialog parent, String name) { super(parent, name); }

	public void setKey(String key) { _key = key; }

	public String getKey() { return _key; }
}
