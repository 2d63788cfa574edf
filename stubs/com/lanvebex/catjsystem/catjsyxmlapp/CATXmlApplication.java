// Stand-in for the system framework's XML binding application.
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.io.Reader;
import java.io.Writer;

public class CATXmlApplication {
	private final String _name;
	private CATXmlElement _root = null;

	public CATXmlApplication(String name) { _name = name; }

	public void addRootElement(CATXmlElement root) { _root = root; }

	public void setXmlLocation(Object location) { }

	public Object readXmlStream(Reader reader) {
		throw new UnsupportedOperationException("see issue: Query settings: PPRSettingQuery and the XML binding it runs on");
	}

	public void writeXml(Object root, Writer writer, Object options) {
		throw new UnsupportedOperationException("see issue: Query settings: PPRSettingQuery and the XML binding it runs on");
	}
}
