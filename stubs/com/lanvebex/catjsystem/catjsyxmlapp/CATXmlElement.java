// Stand-in for the system framework's XML binding element: maps a tag to a class, with the
// attributes the class maps (each read and written through the object's get<Name>/set<Name>
// String accessors) and the elements of its children.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.util.Enumeration;
import java.util.Vector;

public class CATXmlElement {
	private final String _tag;
	private final Class _mappedClass;
	private final Vector _children = new Vector();
	private final Vector _attributes = new Vector();

	public CATXmlElement(String tag, Class mappedClass) {
		_tag = tag;
		_mappedClass = mappedClass;
	}

	public void addChildElement(CATXmlElement child) { _children.addElement(child); }

	/** Maps the attribute name to the get<name>/set<name> accessors of the mapped class. */
	public void addAttribute(String name) { _attributes.addElement(name); }

	String getTag() { return _tag; }

	Class getMappedClass() { return _mappedClass; }

	Enumeration getAttributes() { return _attributes.elements(); }

	Enumeration getChildElements() { return _children.elements(); }
}
