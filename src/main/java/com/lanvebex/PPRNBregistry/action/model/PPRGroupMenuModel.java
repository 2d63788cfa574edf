package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.PPRNBregistry.dialog.interfaces.CATGraphMenuProvider;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATIMenuProvider;
import com.lanvebex.catjdialog.CATIToolbarHolder;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * PPR Group menu model This class allows to group several CATMenuModel dialog
 * under a single entry point.
 * 
 */
public class PPRGroupMenuModel implements CATMenuModel, CATMenuModelDisabledEx
{
	private static final CATIMonitor _trace = CATMonitorManager.get("PPRActionMenuModel");

	/**
	 * Joins a menu id and a child command id, as in "import__open". Splitting uses the first
	 * occurrence, so menu ids must not contain "__", but child ids may.
	 */
	private static final String MENU_SEPARATOR = "__";

	// ------------------------------
	// Members
	private CATDialog _menuContainer = null;
	/**
	 * Keeps registration order, which getItems uses for display order; the Hashtable alone would
	 * lose it.
	 */
	private Vector _registeredMenuIds = null;
	private Hashtable _registeredMenuIds2Model = null; // Hashtable<String,CATMenuModel>

	/**
	 * Constructor
	 * 
	 * @param container
	 *            the container to retrieve menu and toolbar
	 */
	public PPRGroupMenuModel(CATDialog container)
	{
		_registeredMenuIds = new Vector();
		_registeredMenuIds2Model = new Hashtable();
		setInContainer(container);
	}

	/**
	 * Sets the container and registers this model with its menu or toolbar
	 * notification.
	 * 
	 * @param container
	 *            the container to retrieve menu and toolbar
	 */
	public void setInContainer(CATDialog container)
	{
		// Kept so that later registerMenuModel calls can attach their callbacks to this container.
		_menuContainer = container;

		// Only the first matching interface is used, so the order of these checks decides which
		// notification drives this model. The method names must match the public callbacks below.
		if (container != null)
			// register this with the same notifications as the ActionMenuModel
			// dialog
			if (container instanceof CATIMenuProvider)
				((CATCallbackSource) container).addCallback(((CATIMenuProvider) container).getMenuNotification(),
						this, "onMenuCommand", null);
			else if (container instanceof CATToolbar)
				((CATCallbackSource) container).addCallback(((CATToolbar) container).getCommandNotification(), this,
						"onToolbarCommand", null);
			else if (container instanceof CATGraphMenuProvider)
				((CATCallbackSource) container).addCallback(((CATGraphMenuProvider) container).getMenuNotification(),
						this, "onMenuCommand", null);
			else if (container instanceof CATIToolbarHolder)
				((CATCallbackSource) container).addCallback(
						((CATIToolbarHolder) container).getToolbarNotification(), this, "onToolbarCommand", null);
	}

	/**
	 * Removes the container from this model.
	 * 
	 * @param container
	 *            the container of menu and toolbar to remove
	 */
	public void removeFromContainer(CATDialog container)
	{
		// The stored container is cleared whichever container is passed. The branches mirror
		// setInContainer so that the same callback is removed.
		_menuContainer = null;
		if (container != null)
			// remove registering
			if (container instanceof CATIMenuProvider)
				((CATCallbackSource) container).removeCallback(((CATIMenuProvider) container).getMenuNotification(),
						this, "onMenuCommand", null);
			else if (container instanceof CATToolbar)
				((CATCallbackSource) container).removeCallback(((CATToolbar) container).getCommandNotification(), this,
						"onToolbarCommand", null);
			else if (container instanceof CATGraphMenuProvider)
				((CATCallbackSource) container).removeCallback(((CATGraphMenuProvider) container).getMenuNotification(),
						this, "onMenuCommand", null);
			else if (container instanceof CATIToolbarHolder)
				((CATCallbackSource) container).removeCallback(
						((CATIToolbarHolder) container).getToolbarNotification(), this, "onToolbarCommand", null);
	}

	/**
	 * Callback for CATMenuNotifications. Send the corresponding
	 * CATMenuNotification and pass the selected object.
	 * 
	 * @param sender
	 *            the sender of the notofication
	 * @param notification
	 *            the notification that has to be processed
	 * @param user_data
	 *            user data
	 */
	public void onMenuCommand(CATDialog sender, CATNotification notification, Object user_data)
	{
		// The cast holds only because this method is registered for menu notifications alone.
		CATMenuNotification menu_notification = (CATMenuNotification) notification;

		// send the new menu notification
		sendMenuNotification(sender, menu_notification.getCommand(), menu_notification.getContext());
	}

	/**
	 * Process a CATToolbarCommandNotification
	 */
	public void onToolbarCommand(CATDialog sender, CATNotification notification, Object user_data)
	{
		// A toolbar command carries no context, so null is forwarded.
		CATToolbarCommandNotification action_notification = (CATToolbarCommandNotification) notification;

		// send the new menu notification
		sendMenuNotification(sender, action_notification.getCommand(), null);
	}

	/**
	 * send Menu notification
	 * 
	 * @param sender
	 *            the dialog sending the notification
	 * @param command
	 *            the command Id from command notification
	 * @param context
	 *            application context
	 */
	private void sendMenuNotification(CATDialog sender, String command, Object context)
	{
		// PPRGroupMenuNotification
		if (_trace.isTracing(1))
		{
			_trace.traceText("PPRGroupMenuModel.sendMenuNotification commandID=" + command);
		}
		// get menu ID and command ID from command
		String menu_id = getMenuIdFrom(command);
		// "import__open" gives menu id "import" and child command "open". A command without "__"
		// yields the whole string for both.
		String menu_command = getMenuCommandIdFrom(command);

		// send the new menu notification
		if (sender != null)
		{
			// The notification carries the menu id. registerMenuModel adds its callbacks on a
			// notification built from the same id, so each registered model receives only its own
			// commands, without the prefix.
			PPRGroupMenuNotification child_notification = new PPRGroupMenuNotification(menu_id);
			child_notification.set(context, menu_command);
			((CATCallbackSource) sender).sendNotification(child_notification);
		}
	}

	/**
	 * Register a standard menuModel with a menu id
	 */
	public void registerMenuModel(String iMenuId, ActionMenuModel iMenuModel)
	{
		// call advanced registering by specifying the model as callback target
		// and onGroupMenuCommand as callback
		registerMenuModel(iMenuId, iMenuModel, iMenuModel, "onGroupMenuCommand", null);
	}

	/**
	 * Register a standard menuModel with a menu id
	 * 
	 * @param iMenuId
	 *            the menu ID
	 * @param iMenuModel
	 *            The native CATMenuModel model
	 * @param iCallbackSource
	 *            The callback source
	 * @param iMethodName
	 *            the callback method
	 * @param iCallbackUserData
	 *            user info passed with callback
	 */
	public void registerMenuModel(String iMenuId, CATMenuModel iMenuModel, Object iCallbackSource, String iMethodName,
			Object iCallbackUserData)
	{
		if (_trace.isTracing(1))
		{
			_trace.traceText("PPRGroupMenuModel.registerMenuModel iMenuId=" + iMenuId);
		}
		// Check param
		if (iMenuId != null && iMenuModel != null)
		{
			// Register menu Id
			if (_registeredMenuIds.contains(iMenuId))
			{
				// A duplicate id keeps its first display position, but the model below is replaced
				// and one more callback is added.
				System.err.println("WARNING! PPRGroupMenuModel already contains " + iMenuId);
				_trace.traceText("WARNING! PPRGroupMenuModel already contains " + iMenuId);
			}
			else
			{
				_registeredMenuIds.addElement(iMenuId);
			}
			// register model
			_registeredMenuIds2Model.put(iMenuId, iMenuModel);

			// Activate callback
			// --- For standard import menu
			// unlink the direct callback of the ActionMenuModel
			if (iMenuModel instanceof ActionMenuModel)
			{
				// The ActionMenuModel is detached from the container, so it receives commands only
				// through this group, already stripped of their prefix.
				if (_trace.isTracing(1))
					_trace.traceText("PPRGroupMenuModel.registerMenuModel unregister direct callback for ActionMenuModel");

				((ActionMenuModel) iMenuModel).removeFromContainer(_menuContainer);
			}
			// Without a container no callback is added, and a later setInContainer does not add it
			// either.
			if (_menuContainer != null)
				((CATCallbackSource) _menuContainer).addCallback(new PPRGroupMenuNotification(iMenuId), iCallbackSource,
						iMethodName, iCallbackUserData);
		}
	}

	public CATMenuModel getMenuModelFromId(String iMenuId)
	{
		CATMenuModel rModel = null;
		if (iMenuId != null)
		{
			rModel = (CATMenuModel) _registeredMenuIds2Model.get(iMenuId);
		}
		return rModel;
	}

	private String getMenuIdFrom(String iMenuCommand_Id)
	{
		// A null command returns null, and a command without the separator is returned whole.
		String rMenuId = iMenuCommand_Id;
		if (iMenuCommand_Id != null)
		{
			int separatorIndex = iMenuCommand_Id.indexOf(MENU_SEPARATOR);
			if (separatorIndex != -1)
			{
				rMenuId = iMenuCommand_Id.substring(0, separatorIndex);
			}
		}
		return rMenuId;
	}

	private String getMenuCommandIdFrom(String iMenuCommand_Id)
	{
		String rMenuCmdId = iMenuCommand_Id;
		if (iMenuCommand_Id != null)
		{
			int separatorIndex = iMenuCommand_Id.indexOf(MENU_SEPARATOR);
			if (separatorIndex != -1)
			{
				// Everything after the first separator: "a__b__c" gives "b__c".
				rMenuCmdId = iMenuCommand_Id.substring(separatorIndex + MENU_SEPARATOR.length());
			}
		}
		return rMenuCmdId;
	}

	private CATMenuModel getMenuModelFromCommand(String iMenuCommand_Id)
	{
		CATMenuModel rModel = null;
		String menuId = getMenuIdFrom(iMenuCommand_Id);
		if (menuId != null)
		{
			rModel = (CATMenuModel) _registeredMenuIds2Model.get(menuId);
		}
		return rModel;
	}

	// ---------------------------------------------------
	// CATMenuModel MEth
	// ---------------------------------------------------
	/**
	 * Returns the icon identifier of an item
	 */
	public String getItemIcon(String command, Object context)
	{
		String rIconId = null;

		if (command != null)
		{
			// retrieve the command to the correct model
			CATMenuModel childModel = getMenuModelFromId(getMenuIdFrom(command));
			String childCmdID = getMenuCommandIdFrom(command);

			if (childModel != null)
				rIconId = childModel.getItemIcon(childCmdID, context);
		}
		return rIconId;
	}

	/**
	 * Returns the label of an item.
	 */
	public String getItemLabel(String command, Object context)
	{
		String rLabel = null;

		if (command != null)
		{
			// retrieve the command to the correct model
			CATMenuModel childModel = getMenuModelFromId(getMenuIdFrom(command));
			String childCmdID = getMenuCommandIdFrom(command);

			if (childModel != null)
				rLabel = childModel.getItemLabel(childCmdID, context);
		}
		return rLabel;
	}

	/**
	 * Returns the items of a menu or a submenu.
	 */
	public Enumeration getItems(String command, Object context)
	{
		Vector items = new Vector();

		// need to add registered command items
		if (command == null)
		{
			// Set first menu flag
			boolean firstMenu = true;
			int registeredSize = _registeredMenuIds.size();
			for (int i = 0; i < registeredSize; i++)
			{
				String currentMenuId = (String) _registeredMenuIds.elementAt(i);
				CATMenuModel childModel = getMenuModelFromId(currentMenuId);
				boolean firstItem = true;
				// take all command ID and add it
				Enumeration allCmdItems = childModel.getItems(null, context);
				while (allCmdItems.hasMoreElements())
				{
					if (firstItem)
					{
						firstItem = false;
						// A separator is placed between groups only: never first, and never for a
						// menu with no items.
						if (!items.isEmpty())

							items.addElement("$$$separator$$$");

					}
					// Top-level ids carry the prefix, as in "import__open", so later calls can be
					// routed back to this child.
					items.addElement(currentMenuId + MENU_SEPARATOR + allCmdItems.nextElement());

				}
			}
		}
		else
		{
			// retrieve the command to the correct model
			String menuId = getMenuIdFrom(command);
			CATMenuModel childModel = getMenuModelFromId(menuId);
			String childCmdID = getMenuCommandIdFrom(command);

			if (childModel != null)
			{
				Enumeration allItems = childModel.getItems(childCmdID, context);
				while (allItems.hasMoreElements())
				{
					// Submenu items are prefixed again with the same menu id, so nested lookups
					// reach the same child.
					String itemID = menuId + MENU_SEPARATOR + allItems.nextElement();
					items.addElement(itemID);
				}
			}
		}
		return items.elements();
	}

	/**
	 * Checks if an item is a checkbox.
	 */
	public boolean isCheckBox(String command, Object context)
	{
		boolean rFlag = false;
		if (command != null)
		{
			// retrieve the command to the correct model
			CATMenuModel childModel = getMenuModelFromId(getMenuIdFrom(command));
			String childCmdID = getMenuCommandIdFrom(command);

			if (childModel != null)
				rFlag = childModel.isCheckBox(childCmdID, context);
		}
		return rFlag;
	}

	/**
	 * Checks if a check-box is checked.
	 */
	public boolean isChecked(String command, Object context)
	{
		boolean rFlag = false;
		if (command != null)
		{
			// retrieve the command to the correct model
			CATMenuModel childModel = getMenuModelFromId(getMenuIdFrom(command));
			String childCmdID = getMenuCommandIdFrom(command);

			if (childModel != null)
				rFlag = childModel.isChecked(childCmdID, context);
		}
		return rFlag;
	}

	/**
	 * Checks if an item is a submenu.
	 */
	public boolean isSubMenu(String command, Object context)
	{
		boolean rFlag = false;
		if (command != null)
		{
			// retrieve the command to the correct model
			CATMenuModel childModel = getMenuModelFromId(getMenuIdFrom(command));
			String childCmdID = getMenuCommandIdFrom(command);

			if (childModel != null)
				rFlag = childModel.isSubMenu(childCmdID, context);
		}
		return rFlag;
	}

	// ---------------------------------------------------
	// CATMenuModelDisabledEx
	// ---------------------------------------------------
	/**
	 * Checks if a command is disabled.
	 */
	public boolean isDisabled(String command, Object user_data)
	{
		boolean rFlag = false;
		if (command != null)
		{
			// retrieve the command to the correct model
			CATMenuModel childModel = getMenuModelFromId(getMenuIdFrom(command));
			String childCmdID = getMenuCommandIdFrom(command);

			// Process this class as a CATMenuModelDisabledEx
			if (childModel != null && childModel instanceof CATMenuModelDisabledEx)
				rFlag = ((CATMenuModelDisabledEx) childModel).isDisabled(childCmdID, user_data);
		}
		return rFlag;
	}
}
