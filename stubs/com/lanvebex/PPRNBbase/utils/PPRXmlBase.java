// Stand-in for the base library's XML-bound object: the objects the binding builds, with their
// children.
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.util.Enumeration;
import java.util.Vector;

public class PPRXmlBase {
	private Vector _children = null;

	public PPRXmlBase() { }

	public PPRXmlBase(ICATXml xml) { }

	public static void contributeToXmlApplication(CATXmlElement element) { }

	public Object getObject() { return this; }

	public Enumeration getChildren() { return _children == null ? null : _children.elements(); }

	public void setChildren(Vector children) { _children = children; }
}
