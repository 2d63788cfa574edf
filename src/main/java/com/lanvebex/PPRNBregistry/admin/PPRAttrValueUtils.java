/*
 * Turns raw attribute values into display strings and typed objects. getAttrStringValue picks a
 * converter from an integer type code, then formats its result with the session's boolean, number
 * or date preferences from PPRInfoFormatPrefs. Each get*Value converter accepts its own wrapper
 * type or a String to parse, and returns null for anything else. Parse failures are printed and
 * traced through the shared monitor rather than thrown.
 */
package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// ==============================================================
//
// Description:
// Attribute Value converters
//
// ==============================================================
public class PPRAttrValueUtils {
	/**
	 * Shared by every converter to trace caught exceptions.
	 */
	private static CATIMonitor _trace = CATMonitorManager.get("PPRNBbase");
	
	// --------------------------------------------------------------------------------------------
	// Valeur en "String" (formatage a partir des prefs)
	public static String getAttrStringValue(CATSession iSession, int iAttrType, Object iAttrValue) {
		String result = null;
	
		// A null value short-circuits to an empty string, so the converters below never see null
		// from this method.
		if (iAttrValue == null) {
			return "";
		}
	
		// Any exception from formatting is logged and swallowed, leaving result null, so callers
		// can get null as well as "".
		try {
			switch (iAttrType) {
				case 3 : // boolean
					Boolean bv = getBooleanValue(iAttrValue);
					// getBooleanValue never returns null for a String, so "" appears here only for
					// non-Boolean, non-String input.
					result = (bv == null ? "" : PPRInfoFormatPrefs.getBooleanFormatNls(bv.booleanValue(), iSession));
					break;
				case 1 : // integer
					Integer iv = getIntegerValue(iAttrValue);
					result = (iv == null ? "" : PPRInfoFormatPrefs.getNumberFormat(iSession).format(iv.intValue()));
					break;
				case 17 : // list of integers
					StringBuffer sb = new StringBuffer();
					// Only int[] and Integer[] are joined, each element formatted as type 1 and
					// separated by ", ". For example, {1, 2} gives "1, 2" in the preferred number
					// format. Any other array type yields an empty string.
					if (iAttrValue instanceof int[]) {
						int[] values = (int[]) iAttrValue;
						for (int i = 0; i < values.length; i++) {
							if (i > 0) {
								sb.append(", ");
							}
							sb.append(getAttrStringValue(iSession, 1, new Integer(values[i])));
						}
					} else if (iAttrValue instanceof Integer[]) {
						Integer[] values = (Integer[]) iAttrValue;
						for (int i = 0; i < values.length; i++) {
							if (i > 0) {
								sb.append(", ");
							}
							// A null Integer element comes back as "" from the null check above,
							// leaving an empty slot such as "1, , 3".
							sb.append(getAttrStringValue(iSession, 1, values[i]));
						}
					}
					result = sb.toString();
					break;
				case 10 : // date
					Date dv = getDateValue(iAttrValue);
					result = (dv == null ? "" : PPRInfoFormatPrefs.getDateFormat(iSession).format(dv));
					break;
				case 4 : // double
					Double dbv = getDoubleValue(iAttrValue);
					// Unlike boolean, integer and date, an unconvertible double falls back to the
					// raw toString. For example, an Integer 5 prints "5" because getDoubleValue
					// accepts only Double or String.
					result = (dbv == null ? iAttrValue.toString() : PPRInfoFormatPrefs.getNumberFormat(iSession).format(dbv.doubleValue()));
					break;
				case 5 : // float
					Float fv = getFloatValue(iAttrValue);
					// The float is widened to double for the NumberFormat, and an unconvertible
					// value falls back to toString as for doubles.
					result = (fv == null ? iAttrValue.toString() : PPRInfoFormatPrefs.getNumberFormat(iSession).format(fv.doubleValue()));
					break;
				default :
					result = getStringValue(iAttrValue);
					break;
			}
		} catch (Exception e) {
			System.err.println("Exception PPRAttrValueUtils.getAttrStringValue "+e.getMessage());
			_trace.traceException("PPRAttrValueUtils.getAttrStringValue",e);
		}
	
		return result;
	
	}
	
	// --------------------------------------------------------------------------------------------
	public static Double getDoubleValue(Object iAttrValue) {
		// Only an exact Double or a parsable String converts; other Number types return null.
		if (iAttrValue instanceof Double) {
			return (Double) iAttrValue;
		} else if (iAttrValue instanceof String) {
			try {
				return new Double((String) iAttrValue);
			} catch (NumberFormatException e) {
			    System.err.println("Exception PPRAttrValueUtils.getDoubleValue "+e.getMessage());
			    _trace.traceException("PPRAttrValueUtils.getDoubleValue",e);
			}
		}
	
		return null;
	}
	
	// --------------------------------------------------------------------------------------------
	public static Float getFloatValue(Object iAttrValue) {
		if (iAttrValue instanceof Float) {
			return (Float) iAttrValue;
		} else if (iAttrValue instanceof String) {
			try {
				return new Float((String) iAttrValue);
			} catch (NumberFormatException e) {
			    System.err.println("Exception PPRAttrValueUtils.getFloatValue "+e.getMessage());
			    _trace.traceException("PPRAttrValueUtils.getFloatValue",e);
			}
		}
	
		return null;
	}
	
	// --------------------------------------------------------------------------------------------
	public static Boolean getBooleanValue(Object iAttrValue) {
		if (iAttrValue instanceof Boolean) {
			return (Boolean) iAttrValue;
		} else if (iAttrValue instanceof String) {
			// new Boolean(String) is true only for "true" in any case, so every other string,
			// including "yes" or "", gives false rather than null.
			return new Boolean((String) iAttrValue);
		}
	
		return null;
	}
	
	// --------------------------------------------------------------------------------------------
	public static Integer getIntegerValue(Object iAttrValue) {
		if (iAttrValue instanceof Integer) {
			return (Integer) iAttrValue;
		} else if (iAttrValue instanceof String) {
			try {
				return new Integer((String) iAttrValue);
			} catch (NumberFormatException e) {
			    System.err.println("Exception PPRAttrValueUtils.getIntegerValue "+e.getMessage());
			    _trace.traceException("PPRAttrValueUtils.getIntegerValue",e);
			}
		}
	
		return null;
	}
	
	// --------------------------------------------------------------------------------------------
	public static Date getDateValue(Object iAttrValue) {
		if (iAttrValue instanceof Date) {
			return (Date) iAttrValue;
		} else if (iAttrValue instanceof String) {
			// The warning is printed on every String input, even when parsing succeeds.
			System.err.println("PPRSearchResultsTableModel.getDateValue - Use java.util.Date !");
			try {
				// Strings must match the pattern yyyy-MM-dd-HH.mm.ss, with dots between the time
				// fields. The formatter is created per call and uses the default time zone.
				return (new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss")).parse((String) iAttrValue);
			} catch (ParseException e) {
			    System.err.println("Exception PPRAttrValueUtils.getDateValue "+e.getMessage());
			    _trace.traceException("PPRAttrValueUtils.getDateValue",e);
			}
		}
	
		return null;
	}
	
	// --------------------------------------------------------------------------------------------
	public static String getStringValue(Object iAttrValue) {
		String result = null;
	
		if (iAttrValue instanceof String) {
			result = (String) iAttrValue;
		} else if (iAttrValue instanceof String[]) {
			// Elements are joined with ", ", and a null element is appended as the text "null".
			String[] values = (String[]) iAttrValue;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < values.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(values[i]);
			}
			return sb.toString();
		} else {
			// Other types use toString, so a null argument would throw here; getAttrStringValue
			// screens null out first.
			result = iAttrValue.toString();
		}
	
	
		return result;
	}
}
