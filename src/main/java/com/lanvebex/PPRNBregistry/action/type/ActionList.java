package com.lanvebex.PPRNBregistry.action.type;

import java.util.Vector;

/**
 * One widget action and the widgets offering it. Widget j answers to the listener id
 * "<widgetID>.<method>.<action name>" and shows its NLS name and the action's icon.
 */
public class ActionList {

	private String _name = null;
	private String _icon = null;
	/**
	 * Listener id, NLS name and icon of each widget.
	 */
	private Vector _widgets = new Vector();

	public ActionList(String iName, String iIcon) {
		_name = iName;
		_icon = iIcon;
	}

	public void addWidget(String iListenerID, String iNLSName, String iIcon) {
		_widgets.addElement(new String[] { iListenerID, iNLSName, iIcon });
	}

	public int getNumberOfWidget() {
		return _widgets.size();
	}

	public String getListenerID(int iWidget) {
		return ((String[]) _widgets.elementAt(iWidget))[0];
	}

	public String getListenerNLSName(int iWidget) {
		return ((String[]) _widgets.elementAt(iWidget))[1];
	}

	public String getIcon(int iWidget) {
		return ((String[]) _widgets.elementAt(iWidget))[2];
	}

	/**
	 * The action's label.
	 */
	public String getName() {
		return _name;
	}

	public String getIcon() {
		return _icon;
	}
}
