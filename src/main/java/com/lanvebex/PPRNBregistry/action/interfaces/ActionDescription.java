package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * An action a widget offers: its name, its NLS label, its icon and the public widget method that
 * runs it with the selected PortalUID[].
 */
public class ActionDescription {

	private String _name = null;
	private String _label = null;
	private String _icon = null;
	private String _method = null;

	public ActionDescription(String iName, String iLabel, String iIcon, String iMethod) {
		_name = iName;
		_label = iLabel;
		_icon = iIcon;
		_method = iMethod;
	}

	public String getName() {
		return _name;
	}

	public String getLabel() {
		return _label;
	}

	public String getIcon() {
		return _icon;
	}

	public String getMethod() {
		return _method;
	}
}
