// Stand-in for the base library's XML-bound object: the objects the binding builds, with their
// Tag attribute and their children.
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

public class PPRXmlBase implements ICATXml {
	private String _tag = null;
	private Vector _children = null;

	public PPRXmlBase() { }

	/** An object holding the children of the given one. */
	public PPRXmlBase(ICATXml xml) {
		Enumeration children = xml.getChildren();
		if (children != null) setChildren(new Vector(Collections.list(children)));
	}

	/** Maps the Tag attribute. */
	public static void contributeToXmlApplication(CATXmlElement element) { element.addAttribute("Tag"); }

	public String getTag() { return _tag; }

	public void setTag(String tag) { _tag = tag; }

	public Object getObject() { return this; }

	public Enumeration getChildren() { return _children == null ? null : _children.elements(); }

	public void setChildren(Vector children) { _children = children; }
}
