package com.lanvebex.PPRNBregistry.action;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.action.model.ActionMenuModel;
import com.lanvebex.PPRNBregistry.action.type.ActionList;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF2;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The action manager of a session (session property "PPR.ActionManager"). It keeps the widgets
 * that announce themselves on the session hookup and lists the actions they offer (ActionList),
 * and the actions of the adapter declarations (ActionRepSet) with their controllers.
 */
public class PPRActionManager {

	/**
	 * Widgets announce themselves with a CATHookupNotification on the session hookup.
	 */
	public static CATNotification _WRegisterNotification = new CATHookupNotification(null);

	private static CATIMonitor _trace = CATMonitorManager.get("PPRActionManager");

	/**
	 * The announced widgets (PPRWidgetDialogIF and PPRWidgetDialogIF2), in announcement order.
	 */
	private Vector _widgets = new Vector();

	protected PPRActionManager(CATSession iSession) {
		CATHookup.getHookup(iSession).addCallback(_WRegisterNotification, this, "registerWidget", null);
	}

	public static void startPPRActionManager(CATSession iSession) {
		if (iSession.getProperty("PPR.ActionManager") == null)
			iSession.setProperty("PPR.ActionManager", new PPRActionManager(iSession));
	}

	/**
	 * Hookup callback: keeps an announced widget; a PPRWidgetDialog is dropped when it sends its
	 * close notification.
	 */
	public void registerWidget(CATDialog iHookup, CATNotification iNotification, Object iData) {
		Object widget = ((CATHookupNotification) iNotification).getObject();
		if (_trace.isTracing(1)) _trace.traceText("PPRActionManager.registerWidget " + widget);
		if (widget instanceof PPRWidgetDialogIF && widget instanceof PPRWidgetDialogIF2 && !_widgets.contains(widget)) {
			_widgets.addElement(widget);
			if (widget instanceof PPRWidgetDialog)
				((PPRWidgetDialog) widget).addCallback(((PPRWidgetDialog) widget).getCloseNotification(), this, "unregisterWidget", null);
		}
	}

	public void unregisterWidget(CATDialog iWidget, CATNotification iNotification, Object iData) {
		iWidget.removeCallback(iNotification, this, "unregisterWidget", null);
		_widgets.removeElement(iWidget);
	}

	public ActionList[] getActionsList(PortalUID iUid) {
		return getActionsList(new PortalUID[] { iUid }, null, null, ActionMenuModel.BOTH);
	}

	/**
	 * One ActionList per action name the widgets offer for the selection, in the order the actions
	 * are first offered.
	 */
	public ActionList[] getActionsList(PortalUID[] iUids, PPRWidgetDialogContextIF iContext, ActionMenuModel iModel, int iInToolBar) {
		Vector lists = new Vector();
		Hashtable names = new Hashtable();
		for (Enumeration e = _widgets.elements(); e.hasMoreElements();) {
			PPRWidgetDialogIF widget = (PPRWidgetDialogIF) e.nextElement();
			ActionDescription[] actions = widget.getSupportedActions(iUids);
			for (int i = 0; actions != null && i < actions.length; i++) {
				ActionList list = (ActionList) names.get(actions[i].getName());
				if (list == null) {
					list = new ActionList(actions[i].getLabel(), actions[i].getIcon());
					names.put(actions[i].getName(), list);
					lists.addElement(list);
				}
				list.addWidget(((PPRWidgetDialogIF2) widget).getWidgetID() + "." + actions[i].getMethod() + "." + actions[i].getName(),
						widget.getNLSName(), actions[i].getIcon());
			}
		}
		ActionList[] result = new ActionList[lists.size()];
		lists.copyInto(result);
		return result;
	}

	/**
	 * The adapter actions whose category (when one is asked) and place match and which apply to
	 * every selected object: the object's adapter declares the action and, when the action lists
	 * types, the object's type is one of them. Each row carries its adapter.
	 */
	public ActionRepSet getExternalActionsList(CATSession iSession, PortalUID[] iUids, PPRWidgetDialogContextIF iContext, String iCategory, int iInToolBar) {
		ActionRepSet set = new ActionRepSet();
		for (Enumeration e = WSRegisterManager.getRegisterManager(iSession).getAdapterDeclarations(); e.hasMoreElements();) {
			CATXMLNode declaration = (CATXMLNode) e.nextElement();
			String adapter = declaration.getAttr("name", null);
			for (Enumeration a = WSRegisterManager.getChildren(declaration, "Action").elements(); a.hasMoreElements();) {
				CATXMLNode action = (CATXMLNode) a.nextElement();
				if ((iCategory == null || iCategory.equals(action.getAttr("category", null)))
						&& (Integer.parseInt(action.getAttr("where", "0")) & iInToolBar) != 0 && appliesTo(adapter, action, iUids))
					set.addActionRep(adapter, new ActionRep(action));
			}
		}
		return set;
	}

	private static boolean appliesTo(String iAdapter, CATXMLNode iAction, PortalUID[] iUids) {
		Vector types = new Vector();
		for (Enumeration t = WSRegisterManager.getChildren(iAction, "Type").elements(); t.hasMoreElements();)
			types.addElement(((CATXMLNode) t.nextElement()).getAttr("name", null));
		for (int i = 0; i < iUids.length; i++)
			if (!iUids[i].getAdapter().equals(iAdapter) || (!types.isEmpty() && !types.contains(iUids[i].getType())))
				return false;
		return true;
	}

	/**
	 * The controllers of an adapter action, each input's "{uids}" replaced by the string forms of
	 * the selected objects joined with ","; null when the adapter declares no such action.
	 */
	public ActionCtrlIF[] getActionController(String iAdapterID, CATSession iSession, PPRWidgetDialogContextIF iContext, String iActionID, PortalUID[] iUids) {
		StringBuffer uids = new StringBuffer();
		for (int i = 0; iUids != null && i < iUids.length; i++)
			uids.append(i > 0 ? "," : "").append(iUids[i]);
		CATXMLNode declaration = WSRegisterManager.getRegisterManager(iSession).getAdapterDeclaration(iAdapterID);
		for (Enumeration a = WSRegisterManager.getChildren(declaration, "Action").elements(); a.hasMoreElements();) {
			CATXMLNode action = (CATXMLNode) a.nextElement();
			if (action.getAttr("id", "").equals(iActionID)) {
				Vector controllers = WSRegisterManager.getChildren(action, "Controller");
				ActionCtrlIF[] result = new ActionCtrlIF[controllers.size()];
				for (int i = 0; i < result.length; i++)
					result[i] = new ActionCtrl((CATXMLNode) controllers.elementAt(i), uids.toString());
				return result;
			}
		}
		return null;
	}

	/**
	 * Calls the method named in the listener id ("<widgetID>.<method>.<action name>") on the
	 * widget of that id, with the selection.
	 */
	public void fireAction(CATDocumentManager iDocManager, ActionMenuModel iModel, String iListenerID, PortalUID[] iUids) {
		String widgetID = iListenerID.substring(0, iListenerID.indexOf("."));
		String method = iListenerID.substring(iListenerID.indexOf(".") + 1, iListenerID.lastIndexOf("."));
		if (_trace.isTracing(1)) _trace.traceText("PPRActionManager.fireAction " + iListenerID);
		for (Enumeration e = _widgets.elements(); e.hasMoreElements();) {
			Object widget = e.nextElement();
			if (((PPRWidgetDialogIF2) widget).getWidgetID().equals(widgetID)) {
				try {
					widget.getClass().getMethod(method, PortalUID[].class).invoke(widget, (Object) iUids);
				} catch (ReflectiveOperationException ex) {
					CATPPRCtrlError error = new CATPPRCtrlError(ex, "PPRActionManager", "fire_action_error");
					error.setParameter(1, iListenerID);
					throw error;
				}
			}
		}
	}

	/**
	 * Fires the action of that name, of the first widget offering it for the object.
	 */
	public void fireAction(CATDocumentManager iDocManager, String iAction, PortalUID iUid) {
		ActionList[] lists = getActionsList(iUid);
		for (int i = 0; i < lists.length; i++) {
			String listenerID = lists[i].getListenerID(0);
			if (listenerID.substring(listenerID.lastIndexOf(".") + 1).equals(iAction)) {
				fireAction(iDocManager, null, listenerID, new PortalUID[] { iUid });
				return;
			}
		}
	}
}
