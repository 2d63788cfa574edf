/*
 * Tests loading, editing, saving and reloading the Favorites adapter settings in the session from
 * SessionTestBase, whose temporary folder tmp receives the saved file. dumpSettings lists server,
 * port and OS, then each parameter, each with its value and default, so whole states compare as
 * one string.
 */
package com.lanvebex.PPRNBregistry.services.adapter;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBregistry.SessionTestBase;
import com.lanvebex.catjsystem.CATSetting;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class PPRSettingAdapterTest extends SessionTestBase {

	@Test public void editsTheFavoritesLayoutAndReadsTheSavedValuesBack() {
		PPRSettingAdapter adapter = PPRSettingAdapter.loadSettingAdapter(session, "Favorites");
		assertEquals("SettingsValues", adapter.getSettingsLayout().getTag());
		assertEquals("localhost", adapter.getServer());
		assertEquals("20", adapter.getValue("MaxItems"));

		// Parameters are name=value pairs split on semicolons; Color is not in the layout, so it
		// has no default and follows the layout's three parameters, making four.
		adapter.setParameters("Folder=Work;Color=blue");
		adapter.setServer("srv");
		adapter.setPort("9090");
		assertEquals("Work", adapter.getValue("Folder"));
		assertEquals("Favorites", adapter.getDefaultValue("Folder"));
		assertNull(adapter.getDefaultValue("Color"));
		assertNull(adapter.getValue("Missing"));
		assertEquals(4, adapter.getParameterCount());
		assertEquals(Arrays.asList("Folder", "MaxItems", "ShowIcons", "Color"), Arrays.asList(adapter.getParameterNameList()));
		String dump = "[Server]=[value=[srv],default=[localhost]];[Port]=[value=[9090],default=[8080]];"
				+ "[OS]=[value=[null],default=[All]];[Folder]=[value=[Work],default=[Favorites]];"
				+ "[MaxItems]=[value=[null],default=[20]];[ShowIcons]=[value=[null],default=[true]];"
				+ "[Color]=[value=[blue],default=[null]];";
		assertEquals(dump, adapter.dumpSettings(";"));

		adapter.saveSettingAdapter(session);
		assertTrue(new File(tmp.getRoot(), "PPRNavigator/Favorites").isFile());
		// Appending "." gives the same folder under a different path string, and the reload
		// matches the saved dump.
		useSettingPath(tmp.getRoot().getPath() + File.separator + ".");
		PPRSettingAdapter loaded = PPRSettingAdapter.loadSettingAdapter(session, "Favorites");
		assertEquals(dump, loaded.dumpSettings(";"));
		assertEquals("All", loaded.getOS());
		assertEquals("9090", loaded.getPort());
	}

	@Test public void otherRootsUnknownAdaptersAndBadXml() {
		CATSetting setting = new CATSetting(session.getEnv(), true);
		setting.setXML("PPRNavigator", "Favorites", "<Other/>".getBytes(), 0);
		// A stored document with another root element is ignored, so defaults still apply.
		assertEquals("localhost", PPRSettingAdapter.loadSettingAdapter(session, "Favorites").getServer());
		assertEquals("", PPRSettingAdapter.loadSettingAdapter(session, "Unknown").dumpSettings(";"));
		setting.setXML("PPRNavigator", "Favorites", "<Settings".getBytes(), 0);
		try {
			PPRSettingAdapter.loadSettingAdapter(session, "Favorites");
			fail();
		} catch (CATPPRAccessError e) {
			// Malformed stored XML makes the plain load throw with this key.
			assertEquals("load_adapter_setting_error", e.getKey());
		}
		// Loading through this overload with true still gives the default server despite the
		// malformed XML.
		assertEquals("localhost", PPRSettingAdapter.loadSettingAdapter(session, "Favorites", setting, true).getServer());
	}
}
