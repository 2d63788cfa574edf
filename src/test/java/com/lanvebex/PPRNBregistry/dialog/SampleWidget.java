/*
 * Test widget that offers one action for each name in actions, building each description from that
 * name, and appends every handler call to the shared fired list so tests can assert which handler
 * ran for which widget and UIDs.
 */
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.PPRNBbase.interfaces.ReportInterface;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.catjdialog.CATDialog;

import java.util.Arrays;
import java.util.Vector;

/** The caller's widget: offers its actions (label "<name> label", icon "$/<name>.png", method on<name>). */
public class SampleWidget extends PPRWidgetDialog {
	/**
	 * Static and shared by every instance, so each test must clear it before use.
	 */
	public static Vector fired = new Vector();
	/**
	 * Public and mutable so a test can replace it; an empty array makes getSupportedActions return
	 * no descriptions.
	 */
	public String[] actions = { "Show" };

	public SampleWidget(CATDialog father, String name, String nls) { super(father, name, nls); }

	public String getCtrlName() { return getName(); }

	public ActionDescription[] getSupportedActions(PortalUID[] uids) {
		ActionDescription[] d = new ActionDescription[actions.length];
		for (int i = 0; i < d.length; i++) d[i] = new ActionDescription(actions[i], actions[i] + " label", "$/" + actions[i] + ".png", "on" + actions[i]);
		return d;
	}

	public void onShow(PortalUID[] uids) { fired.add(getName() + " Show " + Arrays.asList(uids)); }

	/**
	 * The default actions array does not name Edit.
	 */
	public void onEdit(PortalUID[] uids) { fired.add(getName() + " Edit " + Arrays.asList(uids)); }

	/**
	 * Adds only ReportInterface, so tests can tell reportable widgets from plain ones.
	 */
	public static class Reportable extends SampleWidget implements ReportInterface {
		public Reportable(CATDialog father, String name, String nls) { super(father, name, nls); }
	}
}
