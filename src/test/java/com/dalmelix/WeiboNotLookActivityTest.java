/*
 * Runs WeiboBlackActivityTest's add-then-remove walk on WeiboNotLookActivity, checking the user's
 * notsee_ids on StubServer instead of black_ids.
 */
package com.dalmelix;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeiboNotLookActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void notSeeListAddsAndRemovesAFriend() {
		WeiboBlackActivityTest.addThenRemove(WeiboNotLookActivity.class, "notsee");
	}
}
