// Stand-in for the dialog framework's editable combo box: setSelection keeps the text and selects
// the item equal to it, or index -1; an item added later does not change the selected index.
package com.lanvebex.catjdialog;

import java.util.Vector;

public class CATComboBox extends CATDialog {
	private final Vector _items = new Vector();
	private String _selection = null;
	private int _index = -1;

	public CATComboBox(CATDialog father, String name) { super(father, name); }

	public void addItem(String item) { _items.addElement(item); }

	public int getItemCount() { return _items.size(); }

	public String getItem(int index) { return (String) _items.elementAt(index); }

	public void setSelection(String item) { _selection = item; _index = _items.indexOf(item); }

	public int getSelectionIndex() { return _index; }

	public String getSelection() { return _selection; }
}
