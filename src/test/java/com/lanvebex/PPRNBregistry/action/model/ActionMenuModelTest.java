/*
 * Tests the action menu models over a fake menu dialog. Each test sets a fresh current session,
 * makes a new Menu and clears the widget firing log. It then builds a model for the Favorites
 * adapter and checks the command ids the model lists, with their labels, icons and disabled
 * states. It also checks what running a command prints or fires: console output is captured by
 * out, so each expected string is the exact printed text, and SampleWidget.fired records widget
 * actions. The group test checks that a prefixed command reaches its own registered model.
 */
package com.lanvebex.PPRNBregistry.action.model;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.dialog.SampleWidget;
import com.lanvebex.catjdialog.*;
import com.lanvebex.catjsystem.CATSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ActionMenuModelTest {
		Menu menu;
	/**
	 * Two documents of the Favorites adapter with no environment; uids is the two-object selection
	 * passed to setObjectUID or launchAction in most tests.
	 */
	PortalUID d1 = PortalUID.getPortalUID("Favorites", "", "a", "Document"), d2 = PortalUID.getPortalUID("Favorites", "", "b", "Document");
	PortalUID[] uids = { d1, d2 };
	/**
	 * Command ids the model is expected to give to widget actions: w1 for Show on widget w1, and
	 * e1 and e2 for Edit on widgets w1 and w2.
	 */
	String w1 = "menu_002ew1.onShow.Show", e1 = "menu_002ew1.onEdit.Edit", e2 = "menu_002ew2.onEdit.Edit";
	/**
	 * Expected output of the first Tools subset command on the two-object selection: a new window
	 * whose address carries both uids joined by a comma, then a message line.
	 */
	String publish = "newURLWindow FavoritesPublish.html?uids=" + d1 + "," + d2 + "&mode=view 800x600\ndisplayMessage Publishing the selection 0\n";

	/**
	 * Menu dialog that also provides menu notifications, so commands can be sent to it as
	 * CATMenuNotification.
	 */
	public static class Menu extends CATDialog implements CATIMenuProvider {
		public Menu() { super(null, "menu"); }
		public CATNotification getMenuNotification() { return new CATMenuNotification(null, null); }
	}

	/**
	 * Adds a SampleWidget child that declares the given action names; the widget items that the
	 * models list come from these children.
	 */
	static SampleWidget widget(CATDialog father, String name, String... actions) {
		SampleWidget w = new SampleWidget(father, name, null);
		w.actions = actions;
		return w;
	}

	/**
	 * A current session must exist before any dialog is made, and the static fired log is cleared
	 * so firings from earlier tests don't count.
	 */
	@Before
	public void setUp() {
		CATSession.setCurrentSession(new CATSession());
		menu = new Menu();
		SampleWidget.fired.clear();
	}

	/**
	 * Runs r with System.out redirected into a buffer and returns what r printed; finally restores
	 * the old stream even when r throws.
	 */
	static String out(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try { r.run(); } finally { System.setOut(old); }
		return bytes.toString();
	}

	/**
	 * Lists the items of m under command cmd; null asks for the top level.
	 */
	static List items(CATMenuModel m, String cmd) { return Collections.list(m.getItems(cmd, null)); }

	/**
	 * Sends cmd to d the same way a user choosing the menu item would.
	 */
	void send(CATDialog d, String cmd) { d.sendNotification(new CATMenuNotification(cmd, null)); }

	@Test
	public void menuListsWidgetAndAdapterActionsAndRunsThem() {
		widget(menu, "w1", "Show", "Edit");
		widget(menu, "w2", "Edit");
		ActionMenuModel m = new ActionMenuModel(menu, "Favorites", ActionMenuModel.CTXMENU);
		m.setObjectUID(uids);
		// At the top level Show of w1 is a plain item, while the Edit actions of w1 and w2 are
		// grouped under one submenu item named after the first; the adapter's Open action and
		// Tools set follow.
		assertEquals(Arrays.asList("_main_" + w1, "_sub_" + e1, "_mainset_Favorites_Open", "_subset_Tools"), items(m, null));
		assertEquals(Arrays.asList("_submenu_" + e1, "_submenu_" + e2), items(m, "_sub_" + e1));
		assertEquals(Arrays.asList("_subsetmenu_1", "_subsetmenu_2"), items(m, "_subset_Tools"));
		// The second Edit entry is labelled with its widget name w2 rather than an action label,
		// and subsetmenu_2 is the Remove entry of the Tools set.
		assertEquals("Show label|Edit label|w2|Open|Tools|Remove from favorites", String.join("|", m.getItemLabel("_main_" + w1, null),
				m.getItemLabel("_sub_" + e1, null), m.getItemLabel("_submenu_" + e2, null), m.getItemLabel("_mainset_Favorites_Open", null),
				m.getItemLabel("_subset_Tools", null), m.getItemLabel("_subsetmenu_2", null)));
		assertEquals("icons/small/Show.png", m.getItemIcon("_main_" + w1, null));
		assertEquals("icons/small/Edit.png", m.getItemIcon("_submenu_" + e2, null));
		assertEquals("icons/small/I_FavoritesOpen.png", m.getItemIcon("_mainset_Favorites_Open", null));
		assertTrue(m.isDisabled("_subsetmenu_2", null));
		assertFalse(m.isDisabled("_subsetmenu_1", null) || m.isDisabled("_main_" + w1, null) || m.isDisabled("_subset_Tools", null));

		// A widget action prints nothing; instead it is recorded as widget name, action and the
		// selected uids.
		assertEquals("", out(() -> send(menu, "_submenu_" + e2)));
		assertEquals(Arrays.asList("w2 Edit " + Arrays.asList(uids)), SampleWidget.fired);
		assertEquals("stack pprPropertiesOpen PortalUIDs\n", out(() -> send(menu, "_mainset_Favorites_Open")));
		assertEquals(publish, out(() -> send(menu, "_subsetmenu_1")));
		assertEquals("MessageBox Favorites Remove the selection from the favorites? 1\n", out(() -> send(menu, "_subsetmenu_2")));

		// Showing all commands in the toolbar flattens the Edit submenu into its two entries.
		m.showAllCommandsInToolbar(true);
		assertEquals(Arrays.asList("_main_" + w1, "_submenu_" + e1, "_submenu_" + e2, "_mainset_Favorites_Open", "_subset_Tools"), items(m, null));
		// An adapter that has no declaration yields no items at all.
		m.setObjectUID(PortalUID.getPortalUID("Unknown", "", "x", "Document"));
		assertEquals(Collections.emptyList(), items(m, null));
	}

	@Test
	public void tableToolbarRunsActionsOnTheSelectedKeysAndRefreshesTheTable() {
		// The table model holds only d1, while both d1 and d2 are selected; the publish output
		// with both uids shows that the command runs on the selected keys.
		CATTable table = new CATTable(menu, "table");
		table.setKeyModel(new CATKeyTableModel() {
			public int getKeyCount() { return 1; }
			public void getKeys(int first, String[] keys) { keys[0] = d1.toString(); }
		});
		table.setSelectedKeys(new String[] { d1.toString(), d2.toString() });
		CATToolbar toolbar = new CATToolbar(menu, "toolbar");
		TableToolbarActionMenuModel m = new TableToolbarActionMenuModel(table, toolbar, "Favorites", "", "Document");
		assertEquals(Arrays.asList("_mainset_Favorites_Open", "_subset_Tools"), items(m, null));
		assertEquals(publish, out(() -> toolbar.sendNotification(new CATToolbarCommandNotification("_subsetmenu_1"))));
		assertEquals(2, table.getRefreshCount());
	}

	@Test
	public void groupPrefixesItemsAndRoutesEachCommandToItsModel() {
		// Two models on the same menu, a on one object and b on two. The group prefixes each item
		// with its model name and two underscores, and puts a separator between the models.
		PPRGroupMenuModel group = new PPRGroupMenuModel(menu);
		ActionMenuModel a = new ActionMenuModel(menu, "Favorites", ActionMenuModel.CTXMENU), b = new ActionMenuModel(menu, "Favorites", ActionMenuModel.CTXMENU);
		a.setObjectUID(d2);
		b.setObjectUID(uids);
		group.registerMenuModel("a", a);
		group.registerMenuModel("b", b);
		assertEquals(Arrays.asList("a___mainset_Favorites_Open", "a___subset_Tools", "$$$separator$$$", "b___mainset_Favorites_Open", "b___subset_Tools"), items(group, null));
		// A submenu request is routed by its prefix, and the answer keeps that prefix.
		assertEquals(Arrays.asList("b___subsetmenu_1", "b___subsetmenu_2"), items(group, "b___subset_Tools"));
		assertEquals(publish, out(() -> send(menu, "b___subsetmenu_1")));
		// Once the models are grouped, an unprefixed command is expected to print nothing.
		assertEquals("", out(() -> send(menu, "_subsetmenu_1")));
	}

	/**
	 * Minimal action control with the fixed id c and the given type and inputs, used to feed
	 * launchActions directly.
	 */
	static ActionCtrlIF ctrl(int type, String... inputs) {
		return new ActionCtrlIF() {
			public int getType() { return type; }
			public String getID() { return "c"; }
			public String[] getInputs() { return inputs; }
		};
	}

	@Test
	public void commandRules() {
		// Built with a null adapter name in BOTH mode; after d1 is set, the index lookups below
		// still find the Favorites actions.
		ActionMenuModel m = new ActionMenuModel(menu, null, ActionMenuModel.BOTH);
		m.setObjectUID(d1);
		assertNull(m.findCommand("$$$separator$$$", 1));
		assertNull(m.findCommand("_main_none", 1));
		// Names are matched without regard to case in the form adapter_action: Open is index 0 and
		// Remove index 2, while a bare name, a leading underscore or an unknown action gives -1.
		assertEquals(0, m.getActionRepIdx("favorites_OPEN"));
		assertEquals(2, m.getActionRepIdx("Favorites_Remove"));
		assertEquals(Arrays.asList(-1, -1, -1), Arrays.asList(m.getActionRepIdx("Open"), m.getActionRepIdx("_Open"), m.getActionRepIdx("Favorites_None")));
		assertEquals(-1, m.getMenuIndex("x"));
		// A model with no parent dialog still lists the adapter's items.
		ActionMenuModel free = new ActionMenuModel(null, "Favorites", ActionMenuModel.CTXMENU);
		free.setObjectUID(d1);
		assertEquals(Arrays.asList("_mainset_Favorites_Open", "_subset_Tools"), items(free, null));
		// Only the type 9 control with one input and the type 7 control with exactly two inputs
		// print. Unknown commands, a null array, a null control, types 1 and 10, extra inputs and
		// non-numeric extras print nothing. The expected text lists the message line before the
		// box line.
		assertEquals("displayMessage m 0\nMessageBox t x 1\n", out(() -> {
			m.launchAction(menu, "_subsetmenu_x", uids);
			m.launchAction(menu, "_mainset_Favorites_None", uids);
			m.launchActions(menu, null, uids);
			m.launchActions(menu, new ActionCtrlIF[] { null, ctrl(1, "a"), ctrl(10, "a"), ctrl(7, "t", "x"), ctrl(7, "t", "x", "1", "2"), ctrl(9, "m", "bad"), ctrl(9, "m"), ctrl(7, "t", "x", "bad") }, uids);
		}));
	}
}
