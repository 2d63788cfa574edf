/*
 * Tests adapter start-up and type lookups against adapter declarations read from the install path.
 * The Callback records either the checked array on success or the CATPPRCtrlError on failure, so
 * the count and type of its entries show which path ran. Each test makes a fresh current session
 * and a parent dialog. tearDown sets CATInstallPath back to the working directory, because one
 * test points it at a temporary install.
 */
package com.lanvebex.PPRNBregistry.adapter;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRTypeModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.PPREngineControler;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNBregistry.services.type.PPRTypeServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdapterRegistryTest {
	CATSession session;
	CATDialog parent;
	Callback callback = new Callback();

	/**
	 * Each name, ok and ko, has one overload per input kind; ok stores the very array passed in,
	 * which the assertSame checks rely on.
	 */
	public static class Callback {
		public Vector calls = new Vector();
		public void ok(PortalUID[] uids) { calls.add(uids); }
		public void ko(PortalUID[] uids, CATPPRCtrlError e) { calls.add(e); }
		public void ok(String[] adapters) { calls.add(adapters); }
		public void ko(String[] adapters, CATPPRCtrlError e) { calls.add(e); }
	}

	/** The type model of the test adapter Typed: Part is a Document, Document has no parent. */
	public static class TypeModel implements PPRTypeModelIF {
		/**
		 * Only Part has a parent; any other type, Document included, returns null, which ends the
		 * chain inside the type model.
		 */
		public String getParentType(String adapter, String type) { return "Part".equals(type) ? "Document" : null; }
	}

	@Before
	public void setUp() {
		session = new CATSession();
		CATSession.setCurrentSession(session);
		parent = new CATDialog();
	}

	@After
	public void tearDown() { System.setProperty("CATInstallPath", new File("").getAbsolutePath()); }

	@Test
	public void checkAndInitStartsDeclaredAdaptersOnceAndLogoutStopsThem() {
		PortalUID[] uids = { PortalUID.getPortalUID("Favorites", "", "a", "Document"), PortalUID.getPortalUID("Favorites", "", "b", "Document") };
		// Two uids of one declared adapter give a single ok call with the same array, and the
		// session's register manager then counts Favorites as started.
		new AdapterServices().checkAndInitAdapters(parent, uids, callback, "ok", "ko");
		assertEquals(1, callback.calls.size());
		assertSame(uids, callback.calls.get(0));
		WSRegisterManager manager = WSRegisterManager.getRegisterManager(session);
		assertTrue(manager.isAdapterStarted("Favorites"));
		String[] adapters = { "Favorites" };
		// A second check by adapter names returns true and adds the second ok entry.
		assertTrue(new AdapterServices().checkAndInitAdapters(parent, adapters, callback, "ok", "ko"));
		assertSame(adapters, callback.calls.get(1));

		// LogoutSession is expected to clear the started adapters; after it, checkAdapters fails
		// and starts nothing, and the callback count stays at two.
		PPREngineControler.getPPRWSEngine().executeProcess(session, null, "LogoutSession", null);
		assertFalse(manager.isAdapterStarted("Favorites"));
		assertFalse(new AdapterServices().checkAdapters(parent, adapters));
		assertFalse(manager.isAdapterStarted("Favorites"));
		assertEquals(2, callback.calls.size());
		// An unknown process name must raise CATPPRCtrlError.
		try {
			PPREngineControler.getPPRWSEngine().executeProcess(session, null, "Other", null);
			fail();
		} catch (CATPPRCtrlError expected) {
		}
	}

	@Test
	public void undeclaredAdapterCallsKO() {
		// One undeclared adapter among the names makes the whole check fail with a single ko call,
		// with no ok call for Favorites.
		assertFalse(new AdapterServices().checkAndInitAdapters(parent, new String[] { "Favorites", "Unknown" }, callback, "ok", "ko"));
		assertEquals(1, callback.calls.size());
		assertTrue(callback.calls.get(0) instanceof CATPPRCtrlError);
		new AdapterServices().checkAndInitAdapters(parent, new PortalUID[] { PortalUID.getPortalUID("Unknown", "", "x", "T") }, callback, "ok", "ko");
		assertTrue(callback.calls.get(1) instanceof CATPPRCtrlError);
	}

	@Test
	public void parentTypesFollowTheTypeModelThenGenericThenALL() throws Exception {
		// Temporary install with two declarations: Typed names TypeModel as its typemodel
		// property, and Broken names a class the test expects to fail.
		File install = Files.createTempDirectory("install").toFile();
		File adapters = new File(install, "resources/adapters");
		adapters.mkdirs();
		Files.writeString(new File(adapters, "Typed.xml").toPath(), "<Adapter name='Typed'><Property name='typemodel' value='" + TypeModel.class.getName() + "'/></Adapter>");
		Files.writeString(new File(adapters, "Broken.xml").toPath(), "<Adapter name='Broken'><Property name='typemodel' value='no.Such'/></Adapter>");
		System.setProperty("CATInstallPath", install.getPath());

		// Part maps through the type model to Document, and the adapter and environment are kept.
		assertEquals(Arrays.asList("Typed", "E", "Document"), Arrays.asList(PPRTypeServices.parentAdapterEnvType("Typed", "E", "Part", session)));
		PortalUID uid = PortalUID.getPortalUID("Typed", "E", "", "Document");
		// Document has no parent in the model, so the chain goes to Typed with Generic environment
		// and type, then to ALL, and after ALL there is none.
		uid = PPRTypeServices.parentPortalUID(uid, session);
		assertEquals("Typed|Generic|Generic", uid.getAdapter() + "|" + uid.getEnvironment() + "|" + uid.getType());
		uid = PPRTypeServices.parentPortalUID(uid, session);
		assertEquals("ALL|Generic|Generic", uid.getAdapter() + "|" + uid.getEnvironment() + "|" + uid.getType());
		assertNull(PPRTypeServices.parentPortalUID(uid, session));
		// without a type model: straight to Generic
		assertEquals(Arrays.asList("Other", "Generic", "Generic"), Arrays.asList(PPRTypeServices.parentAdapterEnvType("Other", "E", "Part", session)));

		// A type model that cannot be made throws CATPPRAccessError, and a second request throws
		// the very same instance.
		CATPPRAccessError first = null;
		try {
			PPRTypeServices.getPPRTypeModel(session, "Broken");
			fail();
		} catch (CATPPRAccessError e) {
			first = e;
		}
		try {
			PPRTypeServices.getPPRTypeModel(session, "Broken");
			fail();
		} catch (CATPPRAccessError e) {
			assertSame(first, e);
		}
	}
}
