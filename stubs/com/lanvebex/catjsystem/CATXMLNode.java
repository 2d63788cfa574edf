// Stand-in for the system framework's XML node: parsing hands on to the JDK's parser and
// streamNode writes escaped XML.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;

public class CATXMLNode extends CATXmlDefaultNode {

	public CATXMLNode(String tag) { super(tag); }

	/** Parses a document and returns its root. */
	public static CATXMLNode createNode(Reader reader) throws Exception {
		return toNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement());
	}

	private static CATXMLNode toNode(Element element) {
		CATXMLNode node = new CATXMLNode(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
			node.setAttr(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) node.addChild(toNode((Element) children.item(i)));
		return node;
	}

	public boolean tagIs(String tag) { return _tag.equals(tag); }

	public String getAttr(String name, String defaultValue) {
		String value = getAttributeValue(name);
		return value == null ? defaultValue : value;
	}

	public void setAttr(String name, String value) {
		int i = attributeIndex(name);
		if (i == -1) {
			_attributes.addElement(name);
			_attributes.addElement(value);
		}
		else _attributes.setElementAt(value, i + 1);
	}

	public int countChildren() { return _children.size(); }

	public void removeNode(CATXMLNode child) { _children.removeElement(child); }

	public void streamNode(Writer out, String indent) throws IOException {
		out.write(indent + "<" + _tag);
		for (int i = 0; i < _attributes.size(); i += 2)
			out.write(" " + _attributes.elementAt(i) + "=\"" + escape((String) _attributes.elementAt(i + 1)) + "\"");
		if (_children.isEmpty()) {
			out.write("/>\n");
			return;
		}
		out.write(">\n");
		for (Enumeration e = getChildren(); e.hasMoreElements();)
			((CATXMLNode) e.nextElement()).streamNode(out, indent + "  ");
		out.write(indent + "</" + _tag + ">\n");
	}

	private static String escape(String text) {
		if (text == null) return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
