/*
 * Holds action reps as rows behind a cursor and indexes them by the parent part of their path.
 * addActionRep appends a row and records its index under the path text before the last "/".
 * getSubMenuIndex returns those indexes, while next, fetch and resetPosition move the cursor that
 * getRow reads.
 */
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionRepIF;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSResultSet;

import java.util.Hashtable;
import java.util.Vector;

public class ActionRepSet implements WSResultSet {

	Vector set_lines = null;
	Hashtable sub_set = null;
	Vector adapterID = null;
	int cursor = -1;

	public ActionRepSet() {
		set_lines = new Vector();
		adapterID = new Vector();
	}

	public void addActionRep(ActionRepIF a) {
		addActionRep(null, a);
	}

	public void addActionRep(String value, ActionRepIF a) {

		set_lines.addElement(new ActionRow(value, a));
		// then sub set
		if (a.getPath() != null) {
			// Example: path "a/b/c" files the row under "a/b", while a path without "/" only adds
			// a row.
			int sep = a.getPath().lastIndexOf("/");
			if (sep != -1) {
				String sub = a.getPath().substring(0, sep);
				if (sub_set == null) {
					sub_set = new Hashtable();
				}
				if (!sub_set.containsKey(sub)) {
					int[] s = new int[1];
					s[0] = set_lines.size() - 1;
					sub_set.put(sub, s);
				} else {
					int[] s = (int[]) sub_set.get(sub);
					// The array grows by one copy, so indexes stay in insertion order.
					int[] s2 = new int[s.length + 1];
					System.arraycopy(s, 0, s2, 0, s.length);
					s2[s.length] = set_lines.size() - 1;
					sub_set.put(sub, s2);
				}
			}
		}
	}

	public int[] getSubMenuIndex(String s) {
		// The map is created only once a path containing "/" is added, and an unknown key returns
		// null.
		return (int[]) sub_set.get(s);
	}

	//WSResultSet impl.
	public boolean next() {
		// The cursor starts at -1, so the first call lands on row 0, and at the last row it stays
		// put.
		if ((cursor + 1) == set_lines.size()) {
			return false;
		}

		cursor++;
		return true;
	}

	public boolean fetch(int row) {
		if (row >= set_lines.size()) {
			return false;
		}
		cursor = row;
		return true;
	}

	public Object getRow() {
		// Valid only after next or fetch has returned true.
		return set_lines.elementAt(cursor);
	}

	public String getStringValue(int index) {
		return null;
	}

	public void resetPosition() {
		cursor = -1;
	}

	public int getRowCount() {
		return set_lines.size();
	}

	public Object getValue(int index) {
		return getStringValue(index);
	}

}
