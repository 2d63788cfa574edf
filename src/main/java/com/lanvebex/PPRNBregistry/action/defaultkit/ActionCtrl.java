package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATXMLNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A controller of an adapter action, <Controller type id><Input value/>...</Controller>, for a
 * selection: "{uids}" in an input becomes the selected UIDs.
 */
public class ActionCtrl implements ActionCtrlIF {

	private int _type = 0;
	private String _id = null;
	private String[] _inputs = null;

	/**
	 * @param iUids the string forms of the selected objects joined with ","
	 */
	public ActionCtrl(CATXMLNode iController, String iUids) {
		_type = Integer.parseInt(iController.getAttr("type", "0"));
		_id = iController.getAttr("id", null);
		Vector inputs = new Vector();
		for (Enumeration e = iController.getChildren(); e.hasMoreElements();)
			inputs.addElement(((CATXMLNode) e.nextElement()).getAttr("value", "").replace("{uids}", iUids));
		_inputs = new String[inputs.size()];
		inputs.copyInto(_inputs);
	}

	public int getType() {
		return _type;
	}

	public String getID() {
		return _id;
	}

	public String[] getInputs() {
		return _inputs;
	}
}
