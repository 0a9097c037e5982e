/*
 * Checks the main sliding screen returned by Qmjy.main: which fragment each of the left, centre
 * and right frames holds, the region names loaded from StubServer, the menu button toggling the
 * left menu, and the back key's confirmation dialog. The server starts once for the class, and
 * every test begins with stored user info wiped, so each sees the same logged-out state.
 */
package com.lorlarix.qmjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.view.slidingmenu.SlidingMenu;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Qmjy;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		// Clears whatever user an earlier test stored, so the left frame's content does not depend
		// on test order.
		SharePreferenceUtil.removeAllUserInfo(RuntimeEnvironment.getApplication());
	}

	/** A request still open at the end leaves the shared progress dialog on this test's window. */
	@After
	public void closeProgress() {
		MyProgressDialog.dimessDialog();
	}

	/**
	 * Class name of the fragment in a frame; an empty frame throws NullPointerException here and
	 * fails the test.
	 */
	private static String pane(FragmentActivity a, int id) {
		return a.getSupportFragmentManager().findFragmentById(id).getClass().getName();
	}

	@Test
	public void startPutsMenuFeedAndRightPaneInPlaceAndLoadsRegions() {
		FragmentActivity a = Qmjy.main();
		assertEquals("com.lorlarix.qmjy.fragment.leftview.LoginFragment", pane(a, R.id.left_frame));
		assertEquals("com.lorlarix.qmjy.fragment.centerview.ViewPageFragment", pane(a, R.id.center_frame));
		assertEquals("com.lorlarix.qmjy.fragment.rightview.RightFragment", pane(a, R.id.right_frame));
		// Regions arrive by request, so the test polls FileUtil.regionMap for the name under key
		// 1101050 rather than asserting at once.
		Wait.until(() -> "朝阳区".equals(FileUtil.regionMap.get("1101050")));
	}

	@Test
	public void menuButtonOpensAndClosesTheLeftMenu() {
		FragmentActivity a = Qmjy.main();
		SlidingMenu menu = (SlidingMenu) a.findViewById(R.id.slidingMenu);
		// One button both opens and closes: two clicks bring the menu back to hidden.
		assertFalse(menu.isLeftShowing());
		a.findViewById(R.id.showLeft).performClick();
		assertTrue(menu.isLeftShowing());
		a.findViewById(R.id.showLeft).performClick();
		assertFalse(menu.isLeftShowing());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		FragmentActivity a = Qmjy.main();
		// onKeyDown is called directly with a back key event; the dialog it raises is read as the
		// latest one Robolectric recorded.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Cancel dismisses the dialog and the activity keeps running.
		d.findViewById(R.id.btn_slid_cancel).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
	}
}
