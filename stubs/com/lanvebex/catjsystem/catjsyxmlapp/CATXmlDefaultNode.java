// Stand-in for the system framework's XML element tree node: a tag, ordered attributes and
// ordered children.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.util.Enumeration;
import java.util.Vector;

public class CATXmlDefaultNode {
	protected String _tag;
	/** Attribute names and values in order: name at 2i, value at 2i+1. */
	protected final Vector _attributes = new Vector();
	protected final Vector _children = new Vector();

	public CATXmlDefaultNode(String tag) { _tag = tag; }

	public String getTag() { return _tag; }

	public void setTag(String tag) { _tag = tag; }

	public String getAttributeValue(String name) {
		int i = attributeIndex(name);
		return i == -1 ? null : (String) _attributes.elementAt(i + 1);
	}

	/** The index of the attribute's name in _attributes, or -1. */
	protected int attributeIndex(String name) {
		int i = _attributes.indexOf(name);
		while (i % 2 != 0 && i != -1) i = _attributes.indexOf(name, i + 1);
		return i;
	}

	/** Enumerates a snapshot, so the children may be changed while it is read. */
	public Enumeration getChildren() { return ((Vector) _children.clone()).elements(); }

	public void addChild(CATXmlDefaultNode child) { _children.addElement(child); }
}
