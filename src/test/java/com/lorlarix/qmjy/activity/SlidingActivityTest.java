package com.lorlarix.qmjy.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.centerview.ViewPageFragment;
import com.lorlarix.qmjy.fragment.leftview.LoginFragment;
import com.lorlarix.qmjy.fragment.rightview.RightFragment;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.view.slidingmenu.SlidingMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		SharePreferenceUtil.removeAllUserInfo(RuntimeEnvironment.getApplication());
	}

	/** A request still open at the end leaves the shared progress dialog on this test's window. */
	@After
	public void closeProgress() {
		MyProgressDialog.dimessDialog();
	}

	@Test
	public void startPutsMenuFeedAndRightPaneInPlaceAndLoadsRegions() {
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.left_frame) instanceof LoginFragment);
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof ViewPageFragment);
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.right_frame) instanceof RightFragment);
		Wait.until(() -> "朝阳区".equals(FileUtil.regionMap.get("1101050")));
	}

	@Test
	public void menuButtonOpensAndClosesTheLeftMenu() {
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		SlidingMenu menu = (SlidingMenu) a.findViewById(R.id.slidingMenu);
		assertFalse(menu.isLeftShowing());
		a.findViewById(R.id.showLeft).performClick();
		assertTrue(menu.isLeftShowing());
		a.findViewById(R.id.showLeft).performClick();
		assertFalse(menu.isLeftShowing());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertFalse(a.isFinishing());
		d.findViewById(R.id.btn_slid_cancel).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
	}
}
