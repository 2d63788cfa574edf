/*
 * Builds a dialog with a table keyed by three Favorites Document UIDs and a toolbar, and hands
 * both to a TableToolbarActionMenuModel for that adapter and type. It prints the model's items one
 * submenu level deep and keeps the first submenu entry as the command. It then selects the first
 * and third rows and sends that command as a toolbar notification. Last, it prints the session's
 * default query group and supported 3D extensions.
 */
package com.lanvebex.PPRNBregistry.example;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.model.TableToolbarActionMenuModel;
import com.lanvebex.PPRNBregistry.services.query.PPRSettingQuery;
import com.lanvebex.PPRNBregistry.services.query.PPRSettingQueryGroup;
import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjsystem.CATSession;

import java.util.Enumeration;

/**
 * Plays the host: a table of Favorites documents with a toolbar of the actions the Favorites
 * adapter offers on its Document type, one toolbar command on two selected rows, then the default
 * query list and the supported 3D extensions.
 */
public class FavoritesToolbarExample
{
	public static void main(String[] iArgs) throws Exception
	{
		CATSession session = CATSession.getCurrentSession();
		CATDialog root = new CATDialog(null, "FavoritesExample");
		CATTable table = new CATTable(root, "Documents");
		CATToolbar toolbar = new CATToolbar(root, "Toolbar");
		final String[] keys = {
			PortalUID.getPortalUID("Favorites", "", "Name=Wing.CATPart", "Document").toString(),
			PortalUID.getPortalUID("Favorites", "", "Name=Engine.CATProduct", "Document").toString(),
			PortalUID.getPortalUID("Favorites", "", "Name=Plan.CATDrawing", "Document").toString() };
		table.setKeyModel(new CATKeyTableModel()
		{
			public int getKeyCount() { return keys.length; }

			// Copies oKeys.length keys from iFirst on, so the caller must keep iFirst +
			// oKeys.length within 3 or arraycopy throws IndexOutOfBoundsException.
			public void getKeys(int iFirst, String[] oKeys) { System.arraycopy(keys, iFirst, oKeys, 0, oKeys.length); }
		});

		TableToolbarActionMenuModel model = new TableToolbarActionMenuModel(table, toolbar, "Favorites", "", "Document");
		String command = null;
		// A null parent asks for the top-level items; only submenus are walked one level further.
		for (Enumeration items = model.getItems(null, null); items.hasMoreElements();)
		{
			String item = (String) items.nextElement();
			System.out.println("item " + item + " \"" + model.getItemLabel(item, null) + "\"" + (model.isDisabled(item, null) ? " (disabled)" : ""));
			if (model.isSubMenu(item, null))
				for (Enumeration subItems = model.getItems(item, null); subItems.hasMoreElements();)
				{
					String subItem = (String) subItems.nextElement();
					System.out.println("  item " + subItem + " \"" + model.getItemLabel(subItem, null) + "\"" + (model.isDisabled(subItem, null) ? " (disabled)" : ""));
					// Keeps the first entry of the first submenu that has any; command stays null
					// when no submenu has entries.
					if (command == null) command = subItem;
				}
		}

		// Selection is set before the notification so the command runs on these two rows (Wing and
		// Plan).
		table.setSelectedKeys(new String[] { keys[0], keys[2] });
		System.out.println("command " + command + " on " + keys[0] + " and " + keys[2]);
		toolbar.sendNotification(new CATToolbarCommandNotification(command));

		for (Enumeration queries = PPRSettingQueryGroup.loadDefaultQueryGroup(session).getQueries().elements(); queries.hasMoreElements();)
		{
			PPRSettingQuery query = (PPRSettingQuery) queries.nextElement();
			System.out.println("query \"" + query.getTag() + "\" " + query.getXMLDlg());
		}
		System.out.println("3D extensions " + PPRViewerServices.getListOfSupported3DExtensions(session));
	}
}
