package com.lanvebex.PPRNBregistry.action;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.action.model.ActionMenuModel;
import com.lanvebex.PPRNBregistry.action.type.ActionList;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;

public class PPRActionManager {
	public static CATNotification _WRegisterNotification = new CATHookupNotification(null);
	public static void startPPRActionManager(CATSession session) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public ActionList[] getActionsList(PortalUID uid) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public ActionList[] getActionsList(PortalUID[] uids, PPRWidgetDialogContextIF context, ActionMenuModel model, int inToolBar) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public ActionRepSet getExternalActionsList(CATSession session, PortalUID[] uids, PPRWidgetDialogContextIF context, String category, int inToolBar) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public ActionCtrlIF[] getActionController(String adapterID, CATSession session, PPRWidgetDialogContextIF context, String actionID, PortalUID[] uids) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public void fireAction(CATDocumentManager docManager, ActionMenuModel model, String listenerID, PortalUID[] uids) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
	public void fireAction(CATDocumentManager docManager, String action, PortalUID uid) { throw new UnsupportedOperationException("see issue: Action manager and action menus: PPRActionManager, ActionList, ActionDescription and the adapter action classes"); }
}
