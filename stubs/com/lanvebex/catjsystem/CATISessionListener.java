// Stand-in for the system framework's session listener: told when the host closes the session.
package com.lanvebex.catjsystem;

public interface CATISessionListener {
	void close(CATSession session);
}
