/*
 * Tests attribute rendering and type-based help URLs against a temporary install folder written in
 * setUp. That folder holds two adapter XML files, a catalog and a default icon list, and the two
 * path properties point there until tearDown restores them. Model serves as both object model and
 * attribute definitions, built from {name, type, value} triples. cells() sums up the frame's
 * children as class, grid cell and title so a whole layout compares as one array.
 */
package com.lanvebex.PPRNBregistry.services;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.*;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.admin.PPRAttrLayoutUtils;
import com.lanvebex.PPRNBregistry.services.type.PPRTypeBasedHelpURIServices;
import com.lanvebex.catjdialog.*;
import com.lanvebex.catjsystem.CATCodePageV5Map;
import com.lanvebex.catjsystem.CATSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ObjectServicesTest {
	CATSession session;
	CATFrame frame;
	/**
	 * Language code of the default locale, used to build the expected help paths.
	 */
	String lang = CATCodePageV5Map.getLanguage(Locale.getDefault());
	/**
	 * Read when the test instance is built, before setUp changes the properties, so tearDown can
	 * restore them.
	 */
	String install = System.getProperty("CATInstallPath"), settings = System.getProperty("CATUserSettingPath");

	/** Attributes {name, type, value}; a null name has no PPRNLSStringIF. */
	static class Model implements PPRObjectModelIF, PPRAttributesDefinitionIF {
		String uid;
		String[][] attrs;
		Model(String uid, String[]... attrs) { this.uid = uid; this.attrs = attrs; }
		public PortalUID getPortalUID() { return PortalUID.getPortalUID(uid); }
		/**
		 * Finds the value by internal name and returns null for unknown names; equals on a
		 * null-named triple is just false.
		 */
		public Object getObjectAttributeValue(String name) { for (String[] a : attrs) if (name.equals(a[0])) return a[2]; return null; }
		public Object getObjectAttributeInternalValue(String name) { return "internal"; }
		public int getAttributesCount() { return attrs.length; }
		public boolean isAttributeValueTranslatable(int i) { return true; }
		/**
		 * The type code is parsed from the second string of each triple.
		 */
		public int getAttributeType(int i) { return Integer.parseInt(attrs[i][1]); }
		public PPRNLSStringIF getAttributeName(final int i) {
			// The NLS name is always null, and the expected labels show the internal name.
			return attrs[i][0] == null ? null : new PPRNLSStringIF() {
				public String getInternalName() { return attrs[i][0]; }
				public String getNLSName(CATSession s) { return null; }
			};
		}
	}

	/**
	 * Named by the Lay adapter's objectlayout property; for Lay objects the expected output is
	 * this single label instead of the grid.
	 */
	public static class Layout implements PPRObjectLayoutIF {
		public void renderAttrsInFrame(CATSession s, PPRObjectModelIF m, PPRAttributesDefinitionIF a, CATFrame f) { new CATLabel(f, "Custom", 0); }
	}

	static void write(File root, String path, String text) throws Exception {
		File file = new File(root, "resources/" + path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	@Before
	public void setUp() throws Exception {
		File install = Files.createTempDirectory("install").toFile();
		// Fav enables list icons, names FavCat as its catalog and gives a Generic help path plus
		// one for Part.
		write(install, "adapters/Fav.xml", "<Adapter name='Fav'><Property name='listicon' value='true'/><Property name='catalog' value='FavCat'/>"
				+ "<Property name='help.Generic' value='Fav/generic.htm'/><Property name='help.Part' value='/types/part.htm'/></Adapter>");
		// Lay names Layout as its object layout and a help model class that cannot be loaded.
		write(install, "adapters/Lay.xml", "<Adapter name='Lay'><Property name='objectlayout' value='" + Layout.class.getName() + "'/>"
				+ "<Property name='typehelpmodel' value='no.Such'/></Adapter>");
		write(install, "msgcatalog/FavCat.properties", "Type.Document=Favorite document");
		write(install, "icons/DefaultIcons.properties", "Document=I_Doc.png");
		System.setProperty("CATInstallPath", install.getPath());
		System.setProperty("CATUserSettingPath", new File(install, "settings").getPath());
		session = new CATSession();
		CATSession.setCurrentSession(session);
		frame = new CATFrame(new CATDialog(), "Frame");
	}

	@After
	public void tearDown() {
		System.setProperty("CATInstallPath", install);
		System.setProperty("CATUserSettingPath", settings);
		System.clearProperty("CATNlsTest");
		System.clearProperty("CATHelpURL");
	}

	/** "Class col,row title" of each child of the frame, in order. */
	Object[] cells() {
		java.util.Vector cells = new java.util.Vector();
		for (Enumeration e = frame.getChildren(); e.hasMoreElements();) {
			CATDialog d = (CATDialog) e.nextElement();
			GC gc = frame.getConstraints(d);
			// A child without grid constraints shows only its class and title.
			cells.add(d.getClass().getSimpleName() + (gc == null ? "" : " " + gc.column + "," + gc.row) + " " + d.getTitle());
		}
		return cells.toArray();
	}

	@Test
	public void attributesRenderInAGridWithObjectLinksThatNavigate() {
		Model model = new Model("PortalUID:Fav|E|Document|1",
				new String[] { "Title", "0", "My doc" }, new String[] { null, "0", "x" }, new String[] { "Ref", "32", "PortalUID:Fav|E|Document|7;Name=Spec.pdf" },
				new String[] { "Live", "11", "k1" }, new String[] { "Part", "32", "PortalUID:Fav|E|Part|8" }, new String[] { "Text", "32", "no uid" });
		PPRAttrLayoutUtils.renderAttrsInFrame(session, model, model, frame);
		// Six attributes give ten cells: the null-named one is left out, each other one takes a
		// label and a value cell, and two attributes share a row, so columns run 0 to 3. Type 32
		// values that parse as a PortalUID become links titled by their Name or else the type; "no
		// uid" stays long text; type 11 becomes a live label.
		assertArrayEquals(new Object[] { "CATLabel 0,0 Title:", "CATLongText 1,0 My doc", "CATLabel 2,0 Ref:", "CATLink 3,0 Spec.pdf", "CATLabel 0,1 Live:",
				"CATLiveLabel 1,1 k1", "CATLabel 2,1 Part:", "CATLink 3,1 Part", "CATLabel 0,2 Text:", "CATLongText 1,2 no uid" }, cells());
		Enumeration e = frame.getChildren();
		CATDialog[] c = new CATDialog[10];
		for (int i = 0; i < 10; i++) c[i] = (CATDialog) e.nextElement();
		assertEquals("k1", ((CATLiveLabel) c[5]).getKey());
		CATLink doc = (CATLink) c[3], part = (CATLink) c[7];
		// The Document link takes its icon from DefaultIcons and its tooltip from FavCat's
		// Type.Document; Part has neither, giving a null image and the bare type.
		assertEquals("I_Doc.png Favorite document", doc.getImage() + " " + doc.getTooltip());
		assertEquals("null Part", part.getImage() + " " + part.getTooltip());

		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			doc.sendNotification(doc.getNavigateNotification());
		} finally {
			System.setOut(out);
		}
		assertEquals("stack pprPropertiesOpen PortalUIDs", captured.toString().trim());
		// Navigating is expected to print one stack command and store the target UID, with its
		// Name part, as the volatile PortalUIDs property.
		assertArrayEquals(new PortalUID[] { PortalUID.getPortalUID("PortalUID:Fav|E|Document|7;Name=Spec.pdf") }, (Object[]) session.getVolatileProperty("PortalUIDs"));
	}

	@Test
	public void labelPatternComesFromTheCatalogExceptInNlsTestModeAndALayoutReplacesTheGrid() throws Exception {
		// The catalog's AttrTitle pattern puts the name in brackets for the first label; once
		// CATNlsTest is set, the second label uses the plain name and a colon.
		write(new File(System.getProperty("CATInstallPath")), "msgcatalog/PPRAttributesCriteriaView.properties", "AttrTitle=[{0}]");
		Model model = new Model("PortalUID:Lay|E|Document|1", new String[] { "Title", "0", "v" });
		PPRAttrLayoutUtils.renderAttrInFrame(session, model, model, frame, 0, 0, 0);
		// The padded value still switches the mode on.
		System.setProperty("CATNlsTest", " 1 ");
		PPRAttrLayoutUtils.renderAttrInFrame(session, model, model, frame, 0, 1, 0);
		assertArrayEquals(new Object[] { "CATLabel 0,0 [Title]", "CATLongText 1,0 v", "CATLabel 0,1 Title:", "CATLongText 1,1 v" }, cells());

		frame = new CATFrame(null, "Other");
		PPRAttrLayoutUtils.renderAttrsInFrame(session, model, model, frame);
		// For a Lay object the custom layout replaces the grid, leaving one label whose title is
		// null.
		assertArrayEquals(new Object[] { "CATLabel null" }, cells());
	}

	@Test
	public void helpURLJoinsRootLanguageAndTheURIOfTheTypeOrOfAParent() {
		PortalUID doc = PortalUID.getPortalUID("PortalUID:Fav|E|Document|1");
		// With CATHelpURL unset the URL is empty.
		assertEquals("", PPRTypeBasedHelpURIServices.getTypeBasedHelpURL(session, doc));
		System.setProperty("CATHelpURL", "http://h/doc");
		// The root gets a slash added, then the language, then Document's URL, which uses Fav's
		// Generic path.
		assertEquals("http://h/doc/" + lang + "/Fav/generic.htm", PPRTypeBasedHelpURIServices.getTypeBasedHelpURL(session, doc));
		System.setProperty("CATHelpURL", "http://h/doc/");
		// A root that already ends in a slash is not given another, and the leading slash of the
		// Part path is not doubled.
		assertEquals("http://h/doc/" + lang + "/types/part.htm", PPRTypeBasedHelpURIServices.getTypeBasedHelpURL(session, "Fav", "E", "Part"));
		// An adapter with no definition gives an empty string.
		assertEquals("", PPRTypeBasedHelpURIServices.getTypeBasedHelpURL(session, "Other", "E", "Part"));
	}

	@Test
	public void aHelpModelThatCannotBeMadeGivesNothingAndStaysCached() {
		System.setProperty("CATHelpURL", "http://h/doc");
		assertEquals("", PPRTypeBasedHelpURIServices.getTypeBasedHelpURL(session, "Lay", "E", "Part"));
		Object error = session.getVolatileProperty("PPRTypeBasedHelpURIServices.TypeBasedHelpURIModel.Lay");
		assertTrue(error instanceof CATPPRAccessError);
		assertEquals("", PPRTypeBasedHelpURIServices.getTypeBasedHelpURL(session, "Lay", "E", "Part"));
		// The Lay help model cannot be made, so the URL is empty and the CATPPRAccessError is
		// cached as a volatile session property; the second call is empty again and leaves that
		// same error object in place.
		assertSame(error, session.getVolatileProperty("PPRTypeBasedHelpURIServices.TypeBasedHelpURIModel.Lay"));
	}
}
