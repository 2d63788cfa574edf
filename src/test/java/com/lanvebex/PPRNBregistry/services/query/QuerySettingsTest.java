/*
 * Tests the query group stored under the OLD and NEW setting names: defaults when nothing is
 * stored, names from message catalogs, saving and reading back, lookup by PortalUID, and which
 * widgets accept queries. text() renders each query as tag/XMLDlg/adapter/widget, with nulls as
 * empty strings. defaults() renders the built-in XML the same way, so expected and loaded lists
 * compare as strings. setUp points CATUserSettingPath at a new temporary folder, and tearDown
 * restores both paths read when the instance was built.
 */
package com.lanvebex.PPRNBregistry.services.query;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class QuerySettingsTest {
	static final String OLD = PPRSettingQueryGroup.OLD_SETTING_NAME, NEW = PPRSettingQueryGroup.SETTING_NAME;
	String install = System.getProperty("CATInstallPath"), settings = System.getProperty("CATUserSettingPath");
	CATSession session;

	/** The seven built-in queries as text(), read from the built-in XML by the plain XML node. */
	static String defaults() throws Exception {
		Vector out = new Vector();
		// Parses the built-in XML directly with CATXMLNode, apart from the group loader under
		// test, leaving adapter and widget empty.
		for (Enumeration e = CATXMLNode.createNode(new StringReader(PPRSettingQueryGroup.defaultQueryList)).getChildren(); e.hasMoreElements();) {
			CATXMLNode q = (CATXMLNode) e.nextElement();
			out.add(q.getAttr("Tag", "") + "/" + q.getAttr("XMLDlg", "") + "//");
		}
		// The built-in list must hold seven queries.
		assertEquals(7, out.size());
		return out.toString();
	}

	@Before
	public void setUp() throws Exception {
		System.setProperty("CATUserSettingPath", Files.createTempDirectory("settings").toString());
		session = new CATSession();
		CATSession.setCurrentSession(session);
	}

	@After
	public void tearDown() {
		System.setProperty("CATInstallPath", install);
		System.setProperty("CATUserSettingPath", settings);
	}

	static String text(Vector queries) {
		Vector out = new Vector();
		for (Enumeration e = queries.elements(); e.hasMoreElements();) {
			PPRSettingQuery q = (PPRSettingQuery) e.nextElement();
			out.add(q.getTag() + "/" + (q.getXMLDlg() == null ? "" : q.getXMLDlg()) + "/" + (q.getAdapter() == null ? "" : q.getAdapter()) + "/" + (q.getWidget() == null ? "" : q.getWidget()));
		}
		return out.toString();
	}

	static PPRSettingQuery query(String tag, String dlg, String adapter, String widget) {
		PPRSettingQuery q = new PPRSettingQuery();
		q.setTag(tag);
		q.setXMLDlg(dlg);
		q.setAdapter(adapter);
		q.setWidget(widget);
		return q;
	}

	@Test
	public void defaultQueryGroupHoldsTheBuiltInQueries() throws Exception {
		assertEquals(defaults(), text(PPRSettingQueryGroup.loadDefaultQueryGroup(session).getQueries()));
	}

	@Test
	public void nothingStoredGivesDefaultsByName() throws Exception {
		assertEquals(defaults(), text(PPRSettingQueryGroup.loadQueryGroup(session, OLD).getQueries()));
		assertEquals("[My Favorites SimpleSearch//Favorites/SimpleSearch, My Favorites AdvancedSearch//Favorites/AdvancedSearch]",
				text(PPRSettingQueryGroup.loadQueryGroup(session, NEW).getQueries()));
		// With nothing stored, NEW gives one query per Favorites search widget; an unknown name
		// gives null, as does loading NEW from a new setting with the last flag false.
		assertNull(PPRSettingQueryGroup.loadQueryGroup(session, "Other"));
		assertNull(PPRSettingQueryGroup.loadQueryGroup(session, new CATSetting(session.getEnv(), true), NEW, false));
	}

	@Test
	public void catalogsNameTheAdapterQueries() throws Exception {
		Path root = Files.createTempDirectory("install");
		Path adapters = Files.createDirectories(root.resolve("resources/adapters")), catalogs = Files.createDirectories(root.resolve("resources/msgcatalog"));
		// The Favorites adapter file is copied so only the catalogs differ from the real install.
		Files.copy(new File(install, "resources/adapters/Favorites.xml").toPath(), adapters.resolve("Favorites.xml"));
		Files.writeString(catalogs.resolve("Favorites.properties"), "Adapter.Title=Favs\nWidget.AdvancedSearch=Deep search\n");
		Files.writeString(catalogs.resolve("PPRQueryBase.properties"), "Widget.SimpleSearch=Quick find\nDefaultQueryName={1} in {0}\n");
		System.setProperty("CATInstallPath", root.toString());
		session = new CATSession();

		// SimpleSearch gets its name from PPRQueryBase's Widget.SimpleSearch and fills
		// DefaultQueryName with {0}=Favs and {1}=Quick find, giving "Quick find in Favs";
		// AdvancedSearch takes the adapter catalog's entry as it stands.
		assertEquals("[Quick find in Favs//Favorites/SimpleSearch, Deep search//Favorites/AdvancedSearch]",
				text(PPRSettingQueryGroup.loadQueryGroup(session, NEW).getQueries()));
		assertEquals("Quick find", PPRSettingQueryGroup.getQueryDefaultWidgetNlsName(session, "SimpleSearch"));
		// The default widget name comes from PPRQueryBase, so AdvancedSearch, named only in the
		// adapter catalog, comes back as its key.
		assertEquals("AdvancedSearch", PPRSettingQueryGroup.getQueryDefaultWidgetNlsName(session, "AdvancedSearch"));
	}

	@Test
	public void savedQueriesLoadBackAndAreFoundByUID() throws Exception {
		// The first tag holds XML-special characters and must survive saving and loading
		// unchanged.
		Vector queries = new Vector(Arrays.asList(query("Mine & \"yours\" <a>", "Dlg", "Favorites", "SimpleSearch"), query("Other", null, "Favorites", "AdvancedSearch")));
		PPRSettingQueryGroup.saveQueryGroup(session, queries, NEW);
		PPRSettingQueryGroup.saveQueryGroup(session, queries, OLD);
		assertTrue(new File(System.getProperty("CATUserSettingPath"), "PPRNavigator/" + NEW).isFile());
		session = new CATSession();
		// another settings key: read back from the files
		System.setProperty("CATUserSettingPath", System.getProperty("CATUserSettingPath") + "/.");

		PPRSettingQueryGroup group = PPRSettingQueryGroup.loadQueryGroup(session, NEW);
		assertEquals("[Mine & \"yours\" <a>//Favorites/SimpleSearch, Other//Favorites/AdvancedSearch]", text(group.getQueries()));
		// The OLD group keeps the XMLDlg and drops adapter and widget; the NEW group keeps adapter
		// and widget and drops the XMLDlg.
		assertEquals("[Mine & \"yours\" <a>/Dlg//, Other///]", text(PPRSettingQueryGroup.loadQueryGroup(session, OLD).getQueries()));
		PPRSettingQuery other = (PPRSettingQuery) group.getQueries().get(1);
		assertSame(other, group.getSettingQuery(((PPRSettingQuery) queries.get(1)).getPortalUid()));
		// Lookup matches a PortalUID built from the saved query's fields, not the object, so
		// changing only the widget gives no match.
		assertNull(group.getSettingQuery(query("Other", null, "Favorites", "SimpleSearch").getPortalUid()));
		// Even an empty query yields a PortalUID.
		assertNotNull(new PPRSettingQuery().getPortalUid());

		// Truncated XML stored under NEW makes loading throw CATPPRAccessError.
		new CATSetting(session.getEnv(), true).setXML(PPRSettingQueryGroup.SETTING_REPO_NAME, NEW, "<Queries><Query".getBytes(), 0);
		try {
			PPRSettingQueryGroup.loadQueryGroup(session, NEW);
			fail();
		} catch (CATPPRAccessError expected) {
		}
	}

	@Test
	public void onlySearchWidgetsAreQueryWidgets() {
		assertEquals(Arrays.asList("SimpleSearch", "AdvancedSearch"), Arrays.asList(PPRSettingQueryGroup.getSupportedAccessQueryWidgets(session, "Favorites")));
		// Favorites gives its two search widgets; an unknown adapter gives an empty array, not
		// null.
		assertEquals(0, PPRSettingQueryGroup.getSupportedAccessQueryWidgets(session, "Unknown").length);
	}
}
