/*
 * Drives widget dialogs through a live session. Creating a widget registers its actions with the
 * session's action manager, and firing resolves a listener ID or an action name to the widget's
 * on<name> method. Focus and close notifications reach callbacks on the widget and on the session
 * hookup, and closing removes the widget's actions and report entries. Each test starts with a new
 * current session and clears SampleWidget.fired. tearDown resets CATInstallPath to the working
 * directory because one test points it at a temporary folder.
 */
package com.lanvebex.PPRNBregistry.dialog;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.PPRActionManager;
import com.lanvebex.PPRNBregistry.action.type.ActionList;
import com.lanvebex.PPRNBregistry.report.PPRReportManager;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjdialog.*;
import com.lanvebex.catjsystem.CATSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WidgetDialogTest {
	CATSession session;
	CATDialog root;
	PortalUID d1 = PortalUID.getPortalUID("Favorites", "", "a", "Document");
	Rec rec = new Rec();

	/**
	 * Callback target reached by the method name "on"; each call appends the source name and the
	 * notification name, so got records delivery order.
	 */
	public static class Rec {
		public Vector got = new Vector();
		public void on(CATDialog source, CATNotification n, Object data) { got.add(source.getName() + " " + n.getName()); }
	}

	@Before
	public void setUp() {
		session = new CATSession();
		CATSession.setCurrentSession(session);
		root = new CATDialog(null, "root");
		SampleWidget.fired.clear();
	}

	@After
	public void tearDown() { System.setProperty("CATInstallPath", new File("").getAbsolutePath()); }

	@Test
	public void widgetLifecycle() {
		SampleWidget w = new SampleWidget(root, "w", null);
		PPRActionManager manager = (PPRActionManager) session.getProperty("PPR.ActionManager");
		// Constructing the first widget is expected to leave both managers in session properties.
		assertNotNull(session.getProperty("PPR.ReportManager"));
		String id = w.getWidgetID();
		assertEquals("root_002ew", id);
		// A second call returns the same String instance, not an equal copy.
		assertSame(id, w.getWidgetID());
		// Listener IDs join the widget ID, the handler method name and the action name with dots.
		assertEquals(id + ".onShow.Show", manager.getActionsList(d1)[0].getListenerID(0));
		ActionList[] lists = w.getActionsList(d1.toString());
		assertEquals("Show label|w|$/Show.png", lists[0].getName() + "|" + lists[0].getListenerNLSName(0) + "|" + lists[0].getIcon(0));
		w.fireAction(id + ".onShow.Show", new String[] { d1.toString() });
		// Firing by the bare action name reaches the same handler as the full listener ID, so
		// fired holds two identical entries.
		w.fireAction("Show", d1.toString());
		assertEquals(Collections.nCopies(2, "w Show [" + d1 + "]"), SampleWidget.fired);

		w.addCallback(w.getFocusNotification(), rec, "on", null);
		w.addCallback(w.getCloseNotification(), rec, "on", null);
		CATHookup.getHookup(session).addCallback(w.getCloseNotification(), rec, "on", null);
		w.processFocusNotification();
		SampleWidget shown = new SampleWidget(root, "shown", null) { public boolean show() { return true; } };
		shown.actions = new String[0];
		shown.addCallback(shown.getFocusNotification(), rec, "on", null);
		shown.processFocusNotification();
		// Only w's focus entry is expected; the second widget, whose show() returns true and which
		// offers no actions, logs nothing on focus.
		assertEquals(Arrays.asList("w Focus Me"), rec.got);

		// Starts the Favorites adapter so the close below can be checked to stop it.
		WSRegisterManager.getRegisterManager(session).initAdapter(root, "Favorites", rec, "on");
		rec.got.clear();
		// Closing w fires only w's own close callback here, and it is expected to stop the adapter
		// and drop w's actions from the manager.
		w.close(session);
		assertFalse(WSRegisterManager.getRegisterManager(session).isAdapterStarted("Favorites"));
		assertEquals(Arrays.asList("w Close Me"), rec.got);
		assertEquals(0, manager.getActionsList(d1).length);

		SampleWidget v = new SampleWidget(root, "v", null);
		v.addCallback(v.getCloseNotification(), rec, "on", null);
		v.requestDestruction();
		// Destroying v logs v's close callback and then the hookup's close callback, after w's
		// earlier entry.
		assertEquals(Arrays.asList("w Close Me", "v Close Me", "Hookup Close Me"), rec.got);
		session.close();
		// Closing the session adds exactly one more entry, w's close callback again.
		assertEquals(Arrays.asList("w Close Me"), rec.got.subList(3, rec.got.size()));

		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		// System.out is swapped to capture the printout and restored in finally so later output is
		// not lost.
		try { w.onClose(w, null, null); } finally { System.setOut(old); }
		assertEquals("unstack\n", out.toString());
	}

	@Test
	public void onlyReportableWidgetDialogsAreListedUntilClosed() {
		PPRReportManager reports = PPRReportManager.getReportManager(session);
		// Before any reportable widget exists the enumeration is null rather than empty.
		assertNull(reports.getReportableWidgets());
		new SampleWidget(root, "plain", null);
		SampleWidget r1 = new SampleWidget.Reportable(root, "r1", null), r2 = new SampleWidget.Reportable(root, "r2", null);
		assertEquals(Arrays.asList(r1, r2), Collections.list(reports.getReportableWidgets()));
		r1.processCloseNotification();
		assertEquals(Arrays.asList(r2), Collections.list(reports.getReportableWidgets()));
		session.close();
		new SampleWidget.Reportable(root, "r3", null);
		r2.processCloseNotification();
		// r3, built after the session closed, is not listed, and closing r2 leaves an empty
		// enumeration rather than null.
		assertFalse(reports.getReportableWidgets().hasMoreElements());
	}

	@Test
	public void explorerTabsFollowTheSettingsFolderAndFocus() throws Exception {
		File install = Files.createTempDirectory("install").toFile();
		write(install, "msgcatalog/SampleWidget.properties", "Tab.Title=Samples");
		write(install, "tabs/a.settings", "XMLDlg=" + SampleWidget.class.getName());
		write(install, "tabs/b.settings", "index=0");
		write(install, "tabs/c.settings", "XMLDlg=no.Such");
		write(install, "tabs/d.settings", "XMLDlg=" + SampleWidget.Reportable.class.getName() + "\nindex=0");
		// Within tabs, a and d name loadable classes, b names none and c names a class that does
		// not exist; e sits in a different folder.
		write(install, "other/e.settings", "XMLDlg=" + SampleWidget.class.getName());
		System.setProperty("CATInstallPath", install.getPath());

		PPRFocusController controller = new PPRFocusController(root, "explorer");
		CATFrame frame = new CATFrame(controller, "frame");
		CATTabPage tabs = new CATTabPage(frame, "tabs");
		controller.setSettingsPath("tabs");
		assertEquals(0, tabs.getTabCount());
		controller.onCreate(controller, null, null);
		// Only d and a become tabs, with d, which sets index=0, ahead of a.
		assertEquals(Arrays.asList("d", "a"), Collections.list(tabs.getTabs()));
		assertEquals("Samples|d", tabs.getTabTitle("a") + "|" + tabs.getTabTitle("d"));
		((SampleWidget) PPRFocusController.getMainWidgetDialog(tab(tabs, "d"))).processFocusNotification();
		// Focusing a tab's main widget selects that tab.
		assertEquals("d", tabs.getSelection());
		((SampleWidget) PPRFocusController.getMainWidgetDialog(tab(tabs, "a"))).processFocusNotification();
		assertEquals("a", tabs.getSelection());

		// Changing the settings path replaces the tabs with those of the new folder.
		controller.setSettingsPath("other");
		assertEquals(Arrays.asList("e"), Collections.list(tabs.getTabs()));
		assertNull(tab(tabs, "a"));
		session.close();
		// Closing the session removes every tab from the frame.
		assertFalse(frame.getChildren().hasMoreElements());
	}

	static void write(File install, String path, String text) throws Exception {
		// Files go under resources/ beneath the given root, with missing folders created;
		// writeString writes UTF-8 and replaces any existing file.
		File file = new File(install, "resources/" + path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	static CATDialog tab(CATTabPage tabs, String name) {
		for (Object c : Collections.list(tabs.getChildren()))
			if (name.equals(((CATDialog) c).getName())) return (CATDialog) c;
		// Returns the first child with that name, or null when none matches.
		return null;
	}
}
