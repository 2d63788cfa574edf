/*
 * Wraps one Action XML node and reads each attribute when asked, so a missing attribute gives
 * null.
 */
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionRepIF;
import com.lanvebex.catjsystem.CATXMLNode;

/**
 * An action of an adapter declaration: <Action id path alias icon enabled .../>.
 */
public class ActionRep implements ActionRepIF {

	private CATXMLNode _action = null;

	public ActionRep(CATXMLNode iAction) {
		_action = iAction;
	}

	public String getID() {
		return _action.getAttr("id", null);
	}

	public String getPath() {
		return _action.getAttr("path", null);
	}

	public String getAlias() {
		return _action.getAttr("alias", null);
	}

	public String getIcon() {
		return _action.getAttr("icon", null);
	}

	public boolean isEnabled() {
		// A missing "enabled" counts as true; any value other than "true", in any case, gives
		// false.
		return Boolean.parseBoolean(_action.getAttr("enabled", "true"));
	}
}
