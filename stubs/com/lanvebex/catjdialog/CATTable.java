// Stand-in for the dialog framework's table: a key model, the keys read from it at each refresh,
// a selection of keys, and a toolbar model whose commands come as the toolbar notification.
package com.lanvebex.catjdialog;

public class CATTable extends CATDialog implements CATIToolbarHolder {
	private CATKeyTableModel _model = null;
	private CATMenuModel _toolbar = null;
	private String[] _keys = new String[0];
	private String[] _selectedKeys = null;
	private int _refreshCount = 0;

	public CATTable(CATDialog father, String name) { super(father, name); }

	public void setKeyModel(CATKeyTableModel model) {
		_model = model;
		model._table = this;
		refresh();
	}

	public CATKeyTableModel getKeyModel() { return _model; }

	void refresh() {
		_keys = new String[_model.getKeyCount()];
		_model.getKeys(0, _keys);
		_refreshCount++;
	}

	public String[] getKeys() { return _keys; }

	public int getRefreshCount() { return _refreshCount; }

	public String[] getSelectedKeys() { return _selectedKeys; }

	public void setSelectedKeys(String[] keys) { _selectedKeys = keys; }

	public void setToolbar(CATMenuModel toolbar) { _toolbar = toolbar; }

	public CATMenuModel getToolbar() { return _toolbar; }

	public CATNotification getToolbarNotification() { return new CATToolbarCommandNotification(null); }
}
