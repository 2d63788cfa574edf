// Stand-in for the dialog framework's frame: keeps each child's grid constraints and the column
// weights; instanciate makes the dialog whose class xmlDlg names as a child.
package com.lanvebex.catjdialog;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

public class CATFrame extends CATDialog {
	private final Hashtable _constraints = new Hashtable();
	private final Hashtable _columnWeights = new Hashtable();

	public CATFrame(CATDialog parent, String name) { super(parent, name); }

	public void setColumnResizable(int column, int weight) { _columnWeights.put(Integer.valueOf(column), Integer.valueOf(weight)); }

	public void setConstraints(CATDialog child, GC constraints) { _constraints.put(child, constraints); }

	public GC getConstraints(CATDialog child) { return (GC) _constraints.get(child); }

	/** Makes the dialog of class xmlDlg under this frame, through its (CATDialog, String) or (CATDialog, String, String) constructor; the third argument is the class's simple name, its NLS catalog. */
	public CATDialog instanciate(String xmlDlg, String name) throws Exception {
		Class dialogClass = Class.forName(xmlDlg);
		try {
			return (CATDialog) dialogClass.getConstructor(CATDialog.class, String.class).newInstance(this, name);
		} catch (NoSuchMethodException e) {
			Constructor c = dialogClass.getConstructor(CATDialog.class, String.class, String.class);
			return (CATDialog) c.newInstance(this, name, dialogClass.getSimpleName());
		}
	}
}
