package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;

import java.text.DateFormat;
import java.text.NumberFormat;

public class PPRInfoFormatPrefs {
	static String getBooleanFormatNls(boolean value, CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static NumberFormat getNumberFormat(CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static NumberFormat getNumberFormat(String pattern) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static DateFormat getDateFormat(CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static DateFormat getDateFormat(String pattern) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static int getDateFormatCount(CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static String getDateFormatNls(int index, CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static String getDateFormatTooltip(int index, CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static String getDateFormatPattern(CATSetting setting) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static void setDateFormatPattern(CATSetting setting, String pattern) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static int getNumberFormatCount(CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static String getNumberFormatNls(int index, CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static String getNumberFormatTooltip(int index, CATSession session) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static String getNumberFormatPattern(CATSetting setting) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
	static void setNumberFormatPattern(CATSetting setting, String pattern) { throw new UnsupportedOperationException("see issue: Format preferences: PPRInfoFormatPrefs"); }
}
