package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

// ==============================================================
//
// Description:
// Date/number format preferences: the built-in patterns, and the chosen
// ones kept in the PPRNavigator repository of a setting.
//
// ==============================================================
public class PPRInfoFormatPrefs {
	private static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

	private static final String REPOSITORY = "PPRNavigator";
	private static final String DATE_FORMAT = "DateFormat";
	private static final String NUMBER_FORMAT = "NumberFormat";

	// Built-in patterns (the NLS text of an item is the pattern itself) and their descriptions.
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", "MM/dd/yyyy hh:mm a" };
	private static final String[] DATE_TOOLTIPS = { "Year-Month-Day 24h", "Day/Month/Year 24h", "Month/Day/Year 12h" };
	private static final String[] NUMBER_PATTERNS = { "#,##0.###", "0.###", "#,##0.00" };
	private static final String[] NUMBER_TOOLTIPS = { "Grouped, up to 3 decimals", "Plain, up to 3 decimals", "Grouped, 2 decimals" };

	// --------------------------------------------------------------------------------------------
	// Text of a boolean: the PPRInfoFormatPrefs catalog's Boolean.true/Boolean.false, else "true"/"false"
	static String getBooleanFormatNls(boolean iValue, CATSession iSession) {
		String text = iSession.getMessageCatalog().get("PPRInfoFormatPrefs", "Boolean." + iValue);
		return (text == null ? String.valueOf(iValue) : text);
	}

	// --------------------------------------------------------------------------------------------
	// Formats from a pattern: a bad pattern throws IllegalArgumentException
	static DateFormat getDateFormat(String iPattern) {
		return new SimpleDateFormat(iPattern);
	}

	static NumberFormat getNumberFormat(String iPattern) {
		return new DecimalFormat(iPattern);
	}

	// Formats from the pattern stored for the session
	static DateFormat getDateFormat(CATSession iSession) {
		return getDateFormat(getDateFormatPattern(new CATSetting(iSession.getEnv(), true)));
	}

	static NumberFormat getNumberFormat(CATSession iSession) {
		return getNumberFormat(getNumberFormatPattern(new CATSetting(iSession.getEnv(), true)));
	}

	// --------------------------------------------------------------------------------------------
	// Built-in patterns
	static int getDateFormatCount(CATSession iSession) {
		return DATE_PATTERNS.length;
	}

	static String getDateFormatNls(int iIndex, CATSession iSession) {
		return DATE_PATTERNS[iIndex];
	}

	static String getDateFormatTooltip(int iIndex, CATSession iSession) {
		return DATE_TOOLTIPS[iIndex];
	}

	static int getNumberFormatCount(CATSession iSession) {
		return NUMBER_PATTERNS.length;
	}

	static String getNumberFormatNls(int iIndex, CATSession iSession) {
		return NUMBER_PATTERNS[iIndex];
	}

	static String getNumberFormatTooltip(int iIndex, CATSession iSession) {
		return NUMBER_TOOLTIPS[iIndex];
	}

	// --------------------------------------------------------------------------------------------
	// Stored patterns (the first built-in one when none is stored). setXML only sets the setting's
	// memory: the host saves it when it submits the option panel.
	static String getDateFormatPattern(CATSetting iSetting) {
		return getPattern(iSetting, DATE_FORMAT, DATE_PATTERNS[0]);
	}

	static void setDateFormatPattern(CATSetting iSetting, String iPattern) {
		iSetting.setXML(REPOSITORY, DATE_FORMAT, iPattern.getBytes(StandardCharsets.UTF_8), 0);
	}

	static String getNumberFormatPattern(CATSetting iSetting) {
		return getPattern(iSetting, NUMBER_FORMAT, NUMBER_PATTERNS[0]);
	}

	static void setNumberFormatPattern(CATSetting iSetting, String iPattern) {
		iSetting.setXML(REPOSITORY, NUMBER_FORMAT, iPattern.getBytes(StandardCharsets.UTF_8), 0);
	}

	private static String getPattern(CATSetting iSetting, String iName, String iDefault) {
		try {
			return new String(iSetting.getXML(REPOSITORY, iName, iDefault.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			_trace.traceException("PPRInfoFormatPrefs.getPattern(" + iName + ")", e);
		}
		return iDefault;
	}
}
