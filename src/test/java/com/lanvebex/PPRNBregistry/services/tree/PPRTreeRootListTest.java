/*
 * Tests the per-user list of tree roots kept through a new CATEnvironment, with files in the
 * temporary folder from SessionTestBase. uid() builds Favorites folder UIDs that differ only by
 * nickname, and roots() reloads the stored list for one user.
 */
package com.lanvebex.PPRNBregistry.services.tree;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.SessionTestBase;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class PPRTreeRootListTest extends SessionTestBase {
	private final CATEnvironment env = new CATEnvironment();

	private static String uid(String nickname) {
		return PortalUID.getPortalUID("Favorites", "Env", "Nickname=" + nickname + ";Id=1", "Folder").toString();
	}

	private Vector roots(String nickname) {
		Vector roots = new Vector();
		PPRTreeRootList.loadTreeRootList(env, nickname, null, roots);
		return roots;
	}

	@Test public void keepsRootsSortedByNicknameWithoutDuplicatesAndRemovesThem() {
		String beta = uid("Beta"), alpha = uid("alpha");
		PPRTreeRootList.addTreeRoot(env, "user", beta, "tw1");
		PPRTreeRootList.addTreeRoot(env, "user", alpha, "tw2");
		// Adding beta again keeps a single entry.
		PPRTreeRootList.addTreeRoot(env, "user", beta, "tw1");
		assertTrue(new File(tmp.getRoot(), "user/RootList").isFile());
		// alpha sorts before Beta, so case is ignored, since 'B' precedes 'a' in plain character
		// order.
		assertEquals(Arrays.asList(alpha, beta), roots("user"));
		PPRTreeRootList.removeTreeRoot(env, "user", beta);
		assertEquals(Arrays.asList(alpha), roots("user"));
		String unnamed = PortalUID.getPortalUID("Favorites", "Env", "Id=2", "Folder").toString();
		PPRTreeRootList.addTreeRoot(env, "user", unnamed, "tw3");
		// A UID without a nickname sorts ahead of named ones.
		assertEquals(Arrays.asList(unnamed, alpha), roots("user"));
		// A user with nothing stored gets an empty list.
		assertEquals(0, roots("other").size());
	}

	@Test(expected = CATPPRAccessError.class) public void badStoredListFails() {
		// An unclosed root element makes loading throw CATPPRAccessError.
		new CATSetting(env, false).setXML("user", PPRTreeRootList.SETTING_NAME, "<TreeRoots>".getBytes(), 0);
		roots("user");
	}
}
