// Stand-in for the base library's object identifier: an adapter, an environment, a type and an
// id. Its one string form is "PortalUID:<adapter>|<env>|<type>|<id>"; the id may carry
// "key=value" parameters separated by ';' (read as ParametersServices reads them).
package com.lanvebex.PPRNBbase.uid;

import com.lanvebex.PPRNBbase.utils.ParametersServices;

import java.util.Hashtable;

public class PortalUID {
	static final String PREFIX = "PortalUID:";

	private final String _adapter, _env, _type, _id;

	private PortalUID(String adapter, String env, String id, String type) {
		_adapter = adapter == null ? "" : adapter;
		_env = env == null ? "" : env;
		_id = id == null ? "" : id;
		_type = type == null ? "" : type;
	}

	/** Reads the string form back; null for any other string. */
	public static PortalUID getPortalUID(String uid) {
		if (uid == null || !uid.startsWith(PREFIX)) return null;
		String[] parts = uid.substring(PREFIX.length()).split("\\|", 4);
		return parts.length == 4 ? new PortalUID(parts[0], parts[1], parts[3], parts[2]) : null;
	}

	public static PortalUID getPortalUID(String adapter, String env, String id, String type) {
		return new PortalUID(adapter, env, id, type);
	}

	public String getAdapter() { return _adapter; }

	public String getEnvironment() { return _env; }

	public String getType() { return _type; }

	public String getID() { return _id; }

	/** The text after the last '.' of the Name parameter, or of the id when there is none; null without a '.'. */
	public String getExtension() {
		Hashtable parameters = extractParameters();
		String name = parameters != null && parameters.get("Name") != null ? (String) parameters.get("Name") : _id;
		int dot = name.lastIndexOf('.');
		return dot == -1 ? null : name.substring(dot + 1);
	}

	public Hashtable extractParameters() { return ParametersServices.extractParameters(_id); }

	public String toString() { return PREFIX + _adapter + "|" + _env + "|" + _type + "|" + _id; }

	public boolean equals(Object o) { return o instanceof PortalUID && o.toString().equals(toString()); }

	public int hashCode() { return toString().hashCode(); }
}
