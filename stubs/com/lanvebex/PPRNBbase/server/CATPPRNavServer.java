// Stand-in for the base library's navigator server: gives the settings layout of an adapter, the
// root of <CATInstallPath>/resources/settings/<adapter>.xml, or null when there is no such file.
package com.lanvebex.PPRNBbase.server;

import com.lanvebex.catjsystem.CATServer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public class CATPPRNavServer extends CATServer {

	public CATXMLNode getSettingsLayout(CATSession session, String adapter) {
		File file = new File(session.getEnv().getValue("CATInstallPath", "."), "resources/settings/" + adapter + ".xml");
		if (!file.isFile()) return null;
		try (Reader in = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
			return CATXMLNode.createNode(in);
		} catch (Exception e) {
			System.err.println("CATPPRNavServer.getSettingsLayout " + file + " " + e);
			return null;
		}
	}
}
