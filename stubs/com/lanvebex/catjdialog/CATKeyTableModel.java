// Stand-in for the dialog framework's keyed table model: refreshContent makes the table it is set
// on read its keys again.
package com.lanvebex.catjdialog;

public abstract class CATKeyTableModel {
	CATTable _table = null;

	public abstract int getKeyCount();

	public abstract void getKeys(int firstKeyIndex, String[] keys);

	public void refreshContent() {
		if (_table != null) _table.refresh();
	}
}
