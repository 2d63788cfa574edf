// Stand-in for the base library's icon services: each session keeps a type-to-icon table. The
// table comes from the IconsMTSettings XML of the PPRNavigator setting (<Icon name= types=/>
// elements), or from the defaults <CATInstallPath>/resources/icons/DefaultIcons.properties
// (type=icon).
package com.lanvebex.PPRNBbase.icon;

import com.lanvebex.PPRNBbase.resource.JExtProperties;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IconsServices {
	private static final String TABLE_PROPERTY = "IconsServices.Table";

	/** Fills type2icon and types from the stored setting when fromSettings is true and one is stored, else from the defaults. */
	public static void initializeIconsList(CATSession session, Hashtable type2icon, Vector types, boolean fromSettings) throws Exception {
		byte[] xml = fromSettings ? new CATSetting(session.getEnv(), true).getXML("PPRNavigator", "IconsMTSettings", null) : null;
		if (xml != null) {
			for (Enumeration e = CATXMLNode.createNode(new StringReader(new String(xml, StandardCharsets.UTF_8))).getChildren(); e.hasMoreElements();) {
				CATXMLNode icon = (CATXMLNode) e.nextElement();
				add(type2icon, types, icon.getAttr("types", null), icon.getAttr("name", null));
			}
		}
		else {
			JExtProperties defaults = new JExtProperties(session.getEnv(), "icons/DefaultIcons.properties", null);
			for (Enumeration e = defaults.propertyNames(); e.hasMoreElements();) {
				String type = (String) e.nextElement();
				add(type2icon, types, type, defaults.getProperty(type));
			}
		}
	}

	private static void add(Hashtable type2icon, Vector types, String type, String icon) {
		if (type == null || icon == null) return;
		if (!types.contains(type)) types.addElement(type);
		type2icon.put(type, icon);
	}

	/** Rebuilds the session's table. */
	public static void reloadIconsTable(CATSession session, boolean fromSettings) {
		Hashtable table = new Hashtable();
		try {
			initializeIconsList(session, table, new Vector(), fromSettings);
		} catch (Exception e) {
			System.err.println("IconsServices.reloadIconsTable " + e);
		}
		session.setProperty(TABLE_PROPERTY, table);
	}

	/** The icon of a type in the session's table, built on first use; null when the type has none. */
	public static String getIconName(CATSession session, String type) {
		if (session.getProperty(TABLE_PROPERTY) == null) reloadIconsTable(session, true);
		return type == null ? null : (String) ((Hashtable) session.getProperty(TABLE_PROPERTY)).get(type);
	}
}
