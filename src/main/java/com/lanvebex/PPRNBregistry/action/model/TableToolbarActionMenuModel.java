package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;

/**
 * This class allows to subcribe directly a toolbar to a table. <br>
 * This model is linked to only one type of object. <br>
 * Simple use case: <br>
 * 
 * <pre>
 *     TableToolbarActionMenuModel table_menu = new TableToolbarActionMenuModel(_table, this, CAAPortalAdapters.PDM_ADAPTER_ID,
 *                                                                               CAAPortalPLMEnvironments.PLM_ENV_ID, CAAPortalPLMTypes.DOCUMENT_TYPE); 
 *     this.addCallback(this.getToolbarNotification(), table_menu, CATToolbarModel.OnToolbarCommandNotification, null);
 * </pre>
 */
public class TableToolbarActionMenuModel extends TypeActionMenuModel
{
	/**
	 * the table containing the object data
	 */
	protected CATTable _table;

	/**
	 * Handles a single type: each argument becomes a one-element array, so setType2Action builds
	 * exactly one PortalUID.
	 */
	public TableToolbarActionMenuModel(CATTable iTable, CATToolbar iToolbar, String iType2Adapter, String iType2Env,
			String iType2Type)
	{
		super(iToolbar);
		_table = iTable;
		// Runs after super(iToolbar) because setType2Action reads the session and container that
		// the parent sets up.
		setType2Action(new String[] { iType2Adapter }, new String[] { iType2Env }, new String[] { iType2Type });
	}

	/**
	 * Method to retrieve the selected elements encapsulated as PortalUID<br>
	 * Default implementation return the keys selected in the table.
	 * 
	 * @return the list of PortalUID which name are listed in the table
	 */
	public PortalUID[] retrievePortalUIDList()
	{
		PortalUID[] portalUIDList = null;
		// An empty or null selection returns null rather than an empty array, and that null is
		// passed on to the actions.
		String[] selectedKeys = _table.getSelectedKeys();
		if (selectedKeys != null && selectedKeys.length > 0)
		{
			portalUIDList = new PortalUID[selectedKeys.length];
			for (int i = 0; i < selectedKeys.length; i++)
				portalUIDList[i] = PortalUIDServices.convertToUID(selectedKeys[i]);
		}

		return portalUIDList;
	}

	// Overriding to force the refresh of the table after action
	// --------------------------------------------------------------------
	protected void launchActions(CATDialog container, ActionCtrlIF[] action_actif, PortalUID[] objects)
	{
		// Call default implementation
		super.launchActions(container, action_actif, objects);

		// Force the refresh of the table
		_table.getKeyModel().refreshContent();
	}

}
