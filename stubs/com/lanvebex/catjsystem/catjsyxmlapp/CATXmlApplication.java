// Stand-in for the system framework's XML binding application: reads a document into objects of
// the classes its elements map (public no-arg constructors, mapped attributes set through
// set<Name>(String), child objects given to setChildren) and writes such objects back as escaped
// XML. Parsing and writing hand on to CATXMLNode.
package com.lanvebex.catjsystem.catjsyxmlapp;

import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.FileReader;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

public class CATXmlApplication {
	private final String _name;
	private CATXmlElement _root = null;
	private Object _location = null;

	public CATXmlApplication(String name) { _name = name; }

	public void addRootElement(CATXmlElement root) { _root = root; }

	/** The file read in place of the stream; null reads the stream. */
	public void setXmlLocation(Object location) { _location = location; }

	/** Returns the object built for the document's root; a CATError when it can't be read. */
	public Object readXmlStream(Reader reader) {
		try {
			Reader in = _location == null ? reader : new FileReader(_location.toString());
			CATXMLNode node = CATXMLNode.createNode(in);
			if (in != reader) in.close();
			if (!node.tagIs(_root.getTag())) throw new IllegalArgumentException(_name + ": root " + node.getTag() + " is not " + _root.getTag());
			return build(node, _root).getObject();
		} catch (Exception e) {
			throw new CATError(e, _name, "read_error");
		}
	}

	private static ICATXml build(CATXMLNode node, CATXmlElement element) throws Exception {
		ICATXml object = (ICATXml) element.getMappedClass().getConstructor().newInstance();
		for (Enumeration e = element.getAttributes(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			String value = node.getAttributeValue(name);
			if (value != null) object.getClass().getMethod("set" + name, String.class).invoke(object, value);
		}
		if (!element.getChildElements().hasMoreElements()) return object;
		// Child nodes whose tag no child element maps are skipped.
		Vector children = new Vector();
		for (Enumeration e = node.getChildren(); e.hasMoreElements();) {
			CATXMLNode child = (CATXMLNode) e.nextElement();
			for (Enumeration c = element.getChildElements(); c.hasMoreElements();) {
				CATXmlElement childElement = (CATXmlElement) c.nextElement();
				if (child.tagIs(childElement.getTag())) {
					children.addElement(build(child, childElement).getObject());
					break;
				}
			}
		}
		object.setChildren(children);
		return object;
	}

	/** Writes the root object and its children; a CATError when it can't be written. */
	public void writeXml(Object root, Writer writer, Object options) {
		try {
			toNode((ICATXml) root, _root).streamNode(writer, "");
		} catch (Exception e) {
			throw new CATError(e, _name, "write_error");
		}
	}

	/** The node of an object: its non-null mapped attributes, and its children of a mapped class. */
	private static CATXMLNode toNode(ICATXml object, CATXmlElement element) throws Exception {
		CATXMLNode node = new CATXMLNode(element.getTag());
		for (Enumeration e = element.getAttributes(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			Object value = object.getClass().getMethod("get" + name).invoke(object);
			if (value != null) node.setAttr(name, value.toString());
		}
		Enumeration children = object.getChildren();
		while (children != null && children.hasMoreElements()) {
			Object child = children.nextElement();
			for (Enumeration c = element.getChildElements(); c.hasMoreElements();) {
				CATXmlElement childElement = (CATXmlElement) c.nextElement();
				if (childElement.getMappedClass().isInstance(child)) {
					node.addChild(toNode((ICATXml) child, childElement));
					break;
				}
			}
		}
		return node;
	}
}
