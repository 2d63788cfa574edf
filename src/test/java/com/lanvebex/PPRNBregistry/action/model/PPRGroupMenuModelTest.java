/*
 * Tests PPRGroupMenuModel with two icon settings toolbars registered as icons and locked, each
 * with its own Target and data string. The group is expected to list each model's items behind its
 * name and two underscores, with a separator between models. It answers labels and states by
 * stripping the prefix and asking the matching model. A menu command is delivered only to the
 * target of the prefixed model, with the prefix removed.
 */
package com.lanvebex.PPRNBregistry.action.model;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBregistry.icon.registry.toolbar.IconsSettingsToolBar;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATIMenuProvider;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;

import java.util.Collections;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class PPRGroupMenuModelTest {

	public static class Container extends CATDialog implements CATIMenuProvider {
		public CATNotification getMenuNotification() { return new CATMenuNotification(null, null); }
	}

	/** A toolbar whose Default command is disabled. */
	public static class LockedToolBar extends IconsSettingsToolBar implements CATMenuModelDisabledEx {
		/**
		 * Disables only bt_Default; the plain toolbar has no such check, so its Default entry
		 * stays enabled.
		 */
		public boolean isDisabled(String command, Object data) { return "bt_Default".equals(command); }
	}

	public static class Target {
		public final Vector received = new Vector();

		/**
		 * Records data, the unprefixed command and the notification context as one string, so each
		 * assertion checks all three.
		 */
		public void onCommand(CATDialog source, CATNotification n, Object data) {
			PPRGroupMenuNotification gn = (PPRGroupMenuNotification) n;
			received.addElement(data + ":" + gn.getCommand() + ":" + gn.getContext());
		}
	}

	private Container container;
	private PPRGroupMenuModel group;
	private Target icons = new Target(), locked = new Target();

	@Before public void setUp() {
		CATSession.setCurrentSession(new CATSession());
		container = new Container();
		group = new PPRGroupMenuModel(container);
		group.registerMenuModel("icons", new IconsSettingsToolBar(), icons, "onCommand", "I");
		group.registerMenuModel("locked", new LockedToolBar(), locked, "onCommand", "L");
	}

	@Test public void routesItemsLabelsAndStatesToTheRegisteredModels() {
		assertEquals(Arrays.asList("icons__bt_Delete", "icons__bt_Default", "$$$separator$$$", "locked__bt_Delete",
				"locked__bt_Default"), Collections.list(group.getItems(null, container)));
		// Asking with a locked command returns the locked model's items, still prefixed.
		assertEquals(Arrays.asList("locked__bt_Delete", "locked__bt_Default"),
				Collections.list(group.getItems("locked__bt_Delete", null)));
		assertEquals("bt_Delete", group.getItemLabel("icons__bt_Delete", container));
		// An unknown prefix gives null rather than an exception.
		assertNull(group.getItemLabel("other__bt_Delete", container));
		assertNull(group.getItemIcon("icons__bt_Delete", null));
		assertFalse(group.isSubMenu("icons__bt_Delete", null));
		assertTrue(group.isDisabled("locked__bt_Default", null));
		assertFalse(group.isDisabled("locked__bt_Delete", null));
		assertFalse(group.isDisabled("icons__bt_Default", null));
	}

	@Test public void menuCommandReachesOnlyItsMenuTargetWithoutPrefix() {
		container.sendNotification(new CATMenuNotification("locked__bt_Delete", "ctx"));
		// Only the first double underscore splits the command: icons__a__b goes to icons as a__b,
		// and a null context is recorded as null.
		container.sendNotification(new CATMenuNotification("icons__a__b", null));
		assertEquals(Arrays.asList("L:bt_Delete:ctx"), locked.received);
		assertEquals(Arrays.asList("I:a__b:null"), icons.received);
	}
}
