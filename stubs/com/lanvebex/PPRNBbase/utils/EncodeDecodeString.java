// Stand-in for the base library's string encoder: makes a dialog path safe as a widget id. Letters
// and digits stay; any other character becomes '_' and its four hex digits, so the result holds
// no '.'.
package com.lanvebex.PPRNBbase.utils;

public class EncodeDecodeString {

	public static String encode(String text) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) && c < 128) out.append(c);
			else out.append('_').append(String.format("%04x", (int) c));
		}
		return out.toString();
	}
}
