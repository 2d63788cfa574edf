/*
 * Tests the format preference panel and the attribute value formatting that follows the stored
 * preferences. setUp points CATUserSettingPath at a new temporary folder and sets the default
 * locale to US, so grouping and decimal signs are predictable. It also wires the panel's combo
 * boxes and sample labels by hand into an option panel over a fresh setting, and tearDown restores
 * the path and locale. Stored patterns are read back as the UTF-8 bytes of the PPRNavigator
 * entries DateFormat and NumberFormat.
 */
package com.lanvebex.PPRNBregistry.admin;

import static org.junit.Assert.*;

import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATOptionPanel;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PPRInfoFormatPrefsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private String oldPath;
	private Locale oldLocale = Locale.getDefault();
	private CATSession s;
	private CATSetting setting;
	private PPRAdmInfoFormatPrefs p = new PPRAdmInfoFormatPrefs();

	@Before public void setUp() throws Exception {
		// setProperty returns the previous value, and tearDown puts that value back.
		oldPath = System.setProperty("CATUserSettingPath", tmp.newFolder().getPath());
		Locale.setDefault(Locale.US);
		s = new CATSession();
		CATSession.setCurrentSession(s);
		setting = new CATSetting(s.getEnv(), true);
		p._option = new CATOptionPanel(null, "FormatPrefs", setting);
		p._cbDate = new CATComboBox(p._option, "cbDate");
		p._lblDateSample = new CATLabel(p._option, "lblDate", 0);
		p._cbNumber = new CATComboBox(p._option, "cbNumber");
		p._lblNumberSample = new CATLabel(p._option, "lblNumber", 0);
	}

	@After public void tearDown() {
		System.setProperty("CATUserSettingPath", oldPath);
		Locale.setDefault(oldLocale);
	}

	private String stored(String name) throws Exception {
		return new String(setting.getXML("PPRNavigator", name, null), StandardCharsets.UTF_8);
	}

	/**
	 * Formats value as an attribute of the given type code, using the session's stored patterns.
	 */
	private String text(int type, Object value) {
		return PPRAttrValueUtils.getAttrStringValue(s, type, value);
	}

	@Test public void panelListsBuiltInsAndShowsSamples() {
		// onInit fills each combo with three built-in patterns and selects the first; each sample
		// label is the pattern's label followed by the current time or by 1024.5 in that format.
		p.onInit(p._option, null, null);
		assertEquals(3, p._cbDate.getItemCount());
		assertEquals("dd/MM/yyyy HH:mm", p._cbDate.getItem(1));
		assertEquals(0, p._cbDate.getSelectionIndex());
		assertTrue(p._lblDateSample.getTitle(), p._lblDateSample.getTitle().matches("Year-Month-Day 24h \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("0.###", p._cbNumber.getItem(1));
		assertEquals("Grouped, up to 3 decimals 1,024.5", p._lblNumberSample.getTitle());
	}

	@Test public void panelAppendsStoredCustomPattern() {
		// Stored patterns that are not built in are appended as a fourth item, and the selection
		// index is -1. The samples still use them: yyyy gives the current year, and 0.0000 turns
		// 1024.5 into 1024.5000.
		setting.setXML("PPRNavigator", "DateFormat", "yyyy".getBytes(StandardCharsets.UTF_8), 0);
		setting.setXML("PPRNavigator", "NumberFormat", "0.0000".getBytes(StandardCharsets.UTF_8), 0);
		p.onInit(p._option, null, null);
		assertEquals("yyyy", p._cbDate.getItem(3));
		assertEquals(-1, p._cbDate.getSelectionIndex());
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), p._lblDateSample.getTitle());
		assertEquals("0.0000", p._cbNumber.getItem(3));
		assertEquals("1024.5000", p._lblNumberSample.getTitle());
	}

	@Test public void panelStoresGoodPatternsOnly() throws Exception {
		p.onInit(p._option, null, null);
		p._cbDate.setSelection("dd/MM/yyyy HH:mm");
		p.onDateFormatChanged(p._cbDate, null, null);
		assertEquals("dd/MM/yyyy HH:mm", stored("DateFormat"));
		assertTrue(p._lblDateSample.getTitle().startsWith("Day/Month/Year 24h "));
		// yyyy-bb is rejected: the sample shows DateFormatError and the previous good pattern
		// stays stored.
		p._cbDate.setSelection("yyyy-bb");
		p.onDateFormatChanged(p._cbDate, null, null);
		assertEquals("DateFormatError", p._lblDateSample.getTitle());
		assertEquals("dd/MM/yyyy HH:mm", stored("DateFormat"));

		p._cbNumber.setSelection("#,##0.00");
		p.onNumberFormatChanged(p._cbNumber, null, null);
		assertEquals("#,##0.00", stored("NumberFormat"));
		assertEquals("Grouped, 2 decimals 1,024.50", p._lblNumberSample.getTitle());
		// 0.0.0 has two decimal points, so it is rejected the same way and #,##0.00 stays stored.
		p._cbNumber.setSelection("0.0.0");
		p.onNumberFormatChanged(p._cbNumber, null, null);
		assertEquals("NumberFormatError", p._lblNumberSample.getTitle());
		assertEquals("#,##0.00", stored("NumberFormat"));
	}

	@Test public void attrValuesFormatByType() {
		// Type 1 groups integers and parses numeric strings, and gives empty text for unparsable
		// values or null; type 3 accepts Booleans and strings, any other string reading false, but
		// gives empty text for numbers.
		assertEquals("1,234", text(1, 1234));
		assertEquals("1,234", text(1, "1234"));
		assertEquals("", text(1, "x"));
		assertEquals("true", text(3, Boolean.TRUE));
		assertEquals("false", text(3, "no"));
		assertEquals("", text(3, 1));
		// Type 4 groups doubles and parses numeric strings; type 5 formats floats and passes
		// non-numeric strings through unchanged.
		assertEquals("1,234.5", text(4, 1234.5));
		assertEquals("2.25", text(4, "2.25"));
		assertEquals("7", text(4, 7));
		assertEquals("1.5", text(5, 1.5f));
		assertEquals("1.5", text(5, "1.5"));
		assertEquals("abc", text(5, "abc"));
		// Type 10 takes a Date or the dash-and-dot string form and prints yyyy-MM-dd HH:mm:ss;
		// GregorianCalendar months start at 0, so 2 is March.
		assertEquals("2024-03-05 14:30:00", text(10, new GregorianCalendar(2024, 2, 5, 14, 30).getTime()));
		assertEquals("2024-03-05 14:30:00", text(10, "2024-03-05-14.30.00"));
		assertEquals("", text(10, "bad"));
		// Type 17 joins int or Integer arrays with a comma and a space, grouping each number, but
		// gives empty text for a plain string; type 0 joins string arrays and prints other values
		// as they are.
		assertEquals("1,000, 2", text(17, new int[] { 1000, 2 }));
		assertEquals("1,000, 3", text(17, new Integer[] { 1000, 3 }));
		assertEquals("", text(17, "1"));
		assertEquals("a, b", text(0, new String[] { "a", "b" }));
		assertEquals("5", text(0, 5L));
		assertEquals("", text(1, null));
	}

	@Test public void attrValuesFollowStoredPatterns() {
		// Patterns stored through PPRInfoFormatPrefs take over: 0.00 gives two fixed decimals
		// without grouping, and dd/MM/yyyy reorders the date. An invalid stored number pattern
		// makes the result null rather than empty.
		PPRInfoFormatPrefs.setNumberFormatPattern(setting, "0.00");
		PPRInfoFormatPrefs.setDateFormatPattern(setting, "dd/MM/yyyy");
		assertEquals("1234.50", text(4, 1234.5));
		assertEquals("05/03/2024", text(10, "2024-03-05-14.30.00"));
		PPRInfoFormatPrefs.setNumberFormatPattern(setting, "0.0.0");
		assertNull(text(1, 1));
	}
}
