// Stand-in for the system framework's XML binding handle: an object the binding builds and
// writes, as the binding sees it (the object it stands for and its child objects).
package com.lanvebex.catjsystem.catjsyxmlapp;

import java.util.Enumeration;
import java.util.Vector;

public interface ICATXml {

	/** The object handed out for this node. */
	Object getObject();

	/** The child objects; null when there are none. */
	Enumeration getChildren();

	void setChildren(Vector children);
}
