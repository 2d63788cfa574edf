// Stand-in for the system framework's locale map: gives the documentation language folder of a
// locale, English when the language has no folder of its own.
package com.lanvebex.catjsystem;

import java.util.Locale;

public class CATCodePageV5Map {

	public static String getLanguage(Locale locale) {
		String language = locale == null ? "" : locale.getLanguage();
		if ("fr".equals(language)) return "French";
		if ("de".equals(language)) return "German";
		if ("it".equals(language)) return "Italian";
		if ("ja".equals(language)) return "Japanese";
		if ("zh".equals(language)) return "Simplified_Chinese";
		return "English";
	}
}
