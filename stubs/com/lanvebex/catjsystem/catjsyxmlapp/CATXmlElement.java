// Stand-in for the system framework's XML binding element: maps a tag to a class.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.util.Vector;

public class CATXmlElement {
	private final String _tag;
	private final Class _mappedClass;
	private final Vector _children = new Vector();

	public CATXmlElement(String tag, Class mappedClass) {
		_tag = tag;
		_mappedClass = mappedClass;
	}

	public void addChildElement(CATXmlElement child) { _children.addElement(child); }
}
