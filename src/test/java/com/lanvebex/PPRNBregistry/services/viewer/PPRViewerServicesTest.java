/*
 * Tests the static viewer-format lookups against the session that SessionTestBase provides. The
 * first test checks the extension lists and membership checks before and after a stored
 * PPRNavigator setting. The second test checks format type, OS, info and native flags, first by
 * extension and then by PortalUID. The assertions expect extensions to be compared without regard
 * to case.
 */
package com.lanvebex.PPRNBregistry.services.viewer;

import static com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices.*;
import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.SessionTestBase;
import com.lanvebex.catjsystem.CATSetting;

import java.util.Arrays;

import org.junit.Test;

public class PPRViewerServicesTest extends SessionTestBase {

	@Test public void listsAndChecksFromTheShippedFormatsThenFromAStoredSetting() {
		assertEquals(Arrays.asList("CATPART", "CATPRODUCT", "CGR", "WRL"), getListOfSupported3DExtensions(session));
		assertEquals(Arrays.asList("CATDRAWING", "TIF"), getListOfSupported2DExtensions(session));
		assertEquals(Arrays.asList("PDF", "XLS", "DOC", "PPT", "HTML", "GIF", "TXT"), getListOfSupportedOpenExtensions(session));
		// "CATProduct" matches the upper-case list entry "CATPRODUCT", and a null extension gives
		// false rather than failing.
		assertTrue(is3DExtension(session, "CATProduct"));
		assertFalse(is3DExtension(session, "tif"));
		assertFalse(is3DExtension(session, null));
		assertTrue(is2DExtension(session, "tif"));
		assertTrue(isOpenExtension(session, "pdf"));
		assertFalse(isOpenExtension(session, "cgr"));

		// Stores a 3DViewerMTSettings XML whose only Ext element is cgr, so the later 3D lookups
		// read this setting.
		new CATSetting(session.getEnv(), true).setXML("PPRNavigator", "3DViewerMTSettings", "<X><Ext value=\"cgr\"/></X>".getBytes(), 0);
		assertEquals(Arrays.asList("CGR"), getListOfSupported3DExtensions(session));
		assertTrue(is3DExtension(session, "Cgr"));
		// CATPart was in the default 3D list but is now rejected, so the stored setting replaces
		// the default list rather than extending it.
		assertFalse(is3DExtension(session, "CATPart"));
		// The 2D lookup still uses its defaults, because the stored setting touches only the 3D
		// key.
		assertTrue(is2DExtension(session, "CATDrawing"));
	}

	@Test public void formatDataByExtensionAndByPortalUIDTypeFirst() {
		assertEquals(5, getViewerFormatType(session, "catproduct"));
		assertTrue(isViewerFormatType3D(5) && isViewerFormatTypeAssembly(5) && !isViewerFormatType2D(5));
		// An unknown extension gives FORMAT_TYPE_UNKNOWN and FORMAT_OS_ALL, but null info.
		assertEquals(FORMAT_TYPE_UNKNOWN, getViewerFormatType(session, "xyz"));
		assertEquals("Unix", getViewerFormatOS(session, "wrl"));
		assertEquals(FORMAT_OS_ALL, getViewerFormatOS(session, "xyz"));
		assertEquals("Drawing", getViewerFormatInfo(session, "CATDrawing"));
		assertNull(getViewerFormatInfo(session, "xyz"));
		assertTrue(isViewerFormatNative(session, "cgr"));
		assertFalse(isViewerFormatNative(session, "CATDrawing"));

		// This name ends in .cgr, yet the asserts below give 2D, Windows and Drawing, so a
		// PortalUID's type decides before its Name extension.
		PortalUID drawing = PortalUID.getPortalUID("Favorites", "Env", "Name=sheet.cgr", "CATDrawing");
		PortalUID document = PortalUID.getPortalUID("Favorites", "Env", "Name=car.wrl", "Document");
		assertEquals(FORMAT_TYPE_2D, getViewerFormatType(session, drawing));
		assertEquals("Windows", getViewerFormatOS(session, drawing));
		assertEquals("Drawing", getViewerFormatInfo(session, drawing));
		assertFalse(isViewerFormatNative(session, drawing));
		// With type Document, the Name extension wrl decides, giving 3D, Unix and "VRML world".
		assertEquals(FORMAT_TYPE_3D, getViewerFormatType(session, document));
		assertEquals("Unix", getViewerFormatOS(session, document));
		assertEquals("VRML world", getViewerFormatInfo(session, document));
		assertFalse(isViewerFormatNative(session, document));
		assertTrue(isViewerFormatNative(session, PortalUID.getPortalUID("Favorites", "Env", "Name=a.cgr", "Document")));
	}
}
