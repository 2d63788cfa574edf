// Stand-in for the system framework's XML binding handle, passed to the objects it builds.
package com.lanvebex.catjsystem.catjsyxmlapp;

public interface ICATXml {
}
