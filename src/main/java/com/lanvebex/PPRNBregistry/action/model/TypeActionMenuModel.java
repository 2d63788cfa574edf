package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.PPRActionManager;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

/**
 * This class derivates from ActionMenuModel by providing a mean to filter
 * actions according to the object's type<br>
 * A list of object to adapt to a list of types
 */
public abstract class TypeActionMenuModel extends ActionMenuModel
{
	protected String[] _type = null;
	protected String[] _adapter = null;
	protected String[] _envrmnt = null;
	static CATIMonitor _trace = CATMonitorManager.get("PPRActionMenuModel");

	public TypeActionMenuModel()
	{
		super();
	}

	/**
	 * constructor
	 * 
	 * @param cont
	 *            the container for the menu
	 */
	public TypeActionMenuModel(CATDialog cont)
	{
		super(cont);
	}

	/**
	 * constructor
	 * 
	 * @param container
	 *            the container for the menu
	 * @param iCategory
	 *            the category to display actions
	 */
	public TypeActionMenuModel(CATDialog container, String iCategory)
	{
		super(container, iCategory, BOTH);
	}

	/**
	 * constructor
	 * 
	 * @param container
	 *            the container for the menu
	 * @param iContext
	 *            the widget context
	 */
	public TypeActionMenuModel(CATDialog container, PPRWidgetDialogIF iContext)
	{
		super(container, iContext);
	}

	/**
	 * constructor
	 * 
	 * @param container
	 *            the container for the menu
	 * @param iContext
	 *            the widget context
	 * @param iCategory
	 *            the category to display actions
	 */
	public TypeActionMenuModel(CATDialog container, PPRWidgetDialogIF iContext, String iCategory)
	{
		super(container, iContext, iCategory, BOTH);
	}

	/**
	 * Assign a list of object to a list of type to retrieve the corresponding
	 * adapters and environments
	 * 
	 * @param adapter
	 *            an array of adapter
	 * @param environment
	 *            an array of environment
	 * @param type
	 *            an array of type
	 */
	public void setType2Action(String[] adapter, String[] environment, String[] type)
	{
		// The three arrays are parallel and type.length drives the loop. adapter and environment
		// must be at least as long, and type must not be null.
		if (_trace.isTracing(1))
		{
			_trace.traceText("setType2Action TypeActionMenuModel category=" + category);
		}

		_type = type;
		_adapter = adapter;
		_envrmnt = environment;

		// Get action Manager
		PPRActionManager.startPPRActionManager(_session);
		PPRActionManager theActionMgr = (PPRActionManager) _session.getProperty("PPR.ActionManager");

		// Retrieve list
		PortalUID[] objectUID = new PortalUID[type.length];
		for (int i = 0; i < type.length; i++)
		{
			objectUID[i] = PortalUID.getPortalUID(adapter[i], environment[i], "", type[i]);
		}

		if (theActionMgr != null)
		{
			if (_trace.isTracing(1))
			{
				_trace.traceText("### \nTypeActionMenuModel setType2Action  ");
			}
			// The container is published in the session before the lists are queried. It is
			// removed when there is no container, so an earlier container is not picked up.
			if (_session != null)
				if (_container != null)
					_session.setVolatileProperty(MENU_MODEL_CONTAINER_PROPERTY, _container);
				else
					_session.removeVolatileProperty(MENU_MODEL_CONTAINER_PROPERTY);

			// Both lists are rebuilt for the same UIDs, so they always describe the same set of
			// types.
			actionsList = theActionMgr
					.getActionsList(objectUID, _widgetContext, this, BOTH);

			actionsSet = theActionMgr.getExternalActionsList(_session, objectUID, _widgetContext, category,
					BOTH);
		}
	}

	/**
	 * Method to retrieve the selected elements encapsulated as PortalUID<br>
	 * each implementation of this class must implement this method according the
	 * object container (ex PPRTree, CATTable, ...). For example<br>
	 * 
	 * <pre>
	 * PortalUID selectedUid = PortalUIDServices.convertToUID( _table.getSelectedKeys()[0] );
	 * </pre>
	 * 
	 * @return the list of PortalUID which name are listed for this object
	 */
	public abstract PortalUID[] retrievePortalUIDList();

	/**
	 * Default action for group menus. <br>
	 * Applied action to selected elements
	 */
	public void onGroupMenuCommand(CATDialog sender, CATNotification notification, Object user_data)
	{
		// The selection is read when the command fires, not when the menu was built.
		PPRGroupMenuNotification action_notification = (PPRGroupMenuNotification) notification;

		// retrieve selected elements
		PortalUID[] objectUID = retrievePortalUIDList();

		// launch actions
		launchAction(sender, action_notification.getCommand(), objectUID);
	}

	/**
	 * Default action for menus. Applied action to selected elements
	 */
	public void OnMenuCommand(CATDialog sender, CATNotification notification, Object user_data)
	{
		// The cast assumes this method is registered only for menu notifications.
		CATMenuNotification action_notification = (CATMenuNotification) notification;

		// retrieve selected elements
		PortalUID[] objectUID = retrievePortalUIDList();

		// launch actions
		launchAction(sender, action_notification.getCommand(), objectUID);
	}

	/**
	 * Default action for toolbars. Applied action to selected elements
	 */
	public void OnToolBarCommand(CATDialog sender, CATNotification notification, Object user_data)
	{
		CATToolbarCommandNotification action_notification = (CATToolbarCommandNotification) notification;

		// retrieve selected elements
		PortalUID[] objectUID = retrievePortalUIDList();

		// launch actions
		launchAction(sender, action_notification.getCommand(), objectUID);
	}
}
