/*
 * Tests the icon settings dialog by building its option panel, table and two text fields by hand,
 * then running onInit as the host does. rows() renders the table in key order, saved() rereads the
 * icon list through IconsServices with its last flag true, and command() sends toolbar commands to
 * the table. Together they compare what the table shows with what is stored.
 */
package com.lanvebex.PPRNBregistry.icon.registry;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBregistry.SessionTestBase;
import com.lanvebex.PPRNBregistry.icon.registry.model.IconsSettingsModel;
import com.lanvebex.PPRNBregistry.icon.registry.toolbar.IconsSettingsToolBar;
import com.lanvebex.catjdialog.CATOptionPanel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjsystem.CATSetting;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class IconSettingsCtrlTest extends SessionTestBase {
	private IconSettingsCtrl ctrl;

	@Before public void openDialog() {
		ctrl = new IconSettingsCtrl(null, "IconSettings", "IconSettingsCtrl");
		ctrl._option = new CATOptionPanel(ctrl, "option", new CATSetting(session.getEnv(), true));
		ctrl.settings = new CATTable(ctrl, "settings");
		ctrl.qIcon = new CATTextField(ctrl, "qIcon");
		ctrl.qType = new CATTextField(ctrl, "qType");
		ctrl.onInit(ctrl, null, null);
	}

	private String rows() {
		IconsSettingsModel model = (IconsSettingsModel) ctrl.settings.getKeyModel();
		StringBuffer text = new StringBuffer();
		// Column 1 holds the type and column 0 the icon, so each row prints as type=icon.
		for (String key : ctrl.settings.getKeys()) text.append(model.getCell(key, 1)).append('=').append(model.getCell(key, 0)).append(' ');
		return text.toString().trim();
	}

	private Hashtable saved() throws Exception {
		Hashtable icons = new Hashtable();
		IconsServices.initializeIconsList(session, icons, new Vector(), true);
		return icons;
	}

	private void type(String icon, String type) {
		ctrl.qIcon.setText(icon);
		ctrl.qType.setText(type);
	}

	private void command(String command) { ctrl.settings.sendNotification(new CATToolbarCommandNotification(command)); }

	@Test public void editsTheIconTableAsTheHostPlaysIt() throws Exception {
		String defaults = "Document=I_Document.png Folder=I_Folder.png Part=I_Part.png Product=I_Product.png";
		assertEquals(defaults, rows());
		assertTrue(ctrl.settings.getToolbar() instanceof IconsSettingsToolBar);

		type("I_Sheet.png", "Drawing");
		// Adding appends a row, clears the icon field and stores the mapping at once.
		ctrl.addAction(ctrl, null, null);
		assertEquals(defaults + " Drawing=I_Sheet.png", rows());
		assertEquals("", ctrl.qIcon.getText());
		assertEquals("I_Sheet.png", saved().get("Drawing"));

		// The session's icon lookup already sees the new type.
		assertEquals("I_Sheet.png", IconsServices.getIconName(session, "Drawing"));
		// Key "4" is the fifth row, the Drawing row appended above.
		ctrl.settings.setSelectedKeys(new String[] { "4" });
		ctrl.rowSelected(ctrl, null, null);
		assertEquals("I_Sheet.png", ctrl.qIcon.getText());
		assertEquals("Drawing", ctrl.qType.getText());
		ctrl.qIcon.setText("I_Drawing.png");
		ctrl.onUpdate(ctrl, null, null);
		assertEquals("I_Drawing.png", saved().get("Drawing"));
		// The update is stored at once, but getIconName returns the new icon only after the option
		// panel submits.
		ctrl._option.submit();
		assertEquals("I_Drawing.png", IconsServices.getIconName(session, "Drawing"));

		ctrl.settings.setSelectedKeys(new String[] { "0" });
		command("bt_Delete");
		// Delete clears the selection as well as the row and the stored entry.
		assertNull(ctrl.settings.getSelectedKeys());
		assertEquals("Folder=I_Folder.png Part=I_Part.png Product=I_Product.png Drawing=I_Drawing.png", rows());
		assertNull(saved().get("Document"));
		command("bt_Undo");
		assertEquals(defaults, rows());
		// Undo brings the row back into the table, but the stored entry stays removed.
		assertNull(saved().get("Document"));
		command("bt_Default");
		assertEquals(defaults, rows());
		Hashtable defaultIcons = new Hashtable();
		IconsServices.initializeIconsList(session, defaultIcons, new Vector(), false);
		// Default resets the table and makes the stored list equal to the one read with the flag
		// false.
		assertEquals(defaultIcons, saved());

		// Keys 1 and 2 are Folder and Part, so one onDelete removes both rows.
		ctrl.settings.setSelectedKeys(new String[] { "1", "2" });
		ctrl.onDelete(ctrl, null, null);
		assertEquals("Document=I_Document.png Product=I_Product.png", rows());
		assertNull(saved().get("Part"));
	}

	@Test public void anEmptyFieldAddsNothing() throws Exception {
		type("I_Sheet.png", "");
		ctrl.addAction(ctrl, null, null);
		assertEquals(4, ctrl.settings.getKeys().length);
		assertEquals("", ctrl.qIcon.getText());
		// An empty type adds no row and writes no XML, yet the icon field is still cleared.
		assertNull(ctrl._option.getSetting().getXML("PPRNavigator", ctrl.getSettingsName(), null));
	}
}
