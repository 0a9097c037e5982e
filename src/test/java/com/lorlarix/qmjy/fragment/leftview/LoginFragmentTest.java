/*
 * Exercises the left-hand menu of the main screen in both login states. Each test clears stored
 * user info first, so logged-out is the default, and the logged-in test writes a user through
 * Qmjy.login before building the screen. Menu clicks are checked through the next started intent,
 * toast text and the stored login flag. The last test checks which fragment sits in the centre
 * frame and whether the sliding menu has closed.
 */
package com.lorlarix.qmjy.fragment.leftview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Qmjy;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
	private static final String LOGIN = "com.lorlarix.qmjy.activity.login.LoginActivity";
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		SharePreferenceUtil.removeAllUserInfo(app);
	}

	/** A request still open at the end leaves the shared progress dialog on this test's window. */
	@After
	public void closeProgress() {
		MyProgressDialog.dimessDialog();
	}

	private static Intent next(FragmentActivity a) {
		// Each call takes one intent off the shadow's queue, so two clicks need two calls, in
		// click order.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void loggedOutMenuSendsCrewItemsToLogin() {
		FragmentActivity a = Qmjy.main();
		// With no user stored, ll_unlogin shows and ll_login is gone.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unlogin).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_login).getVisibility());
		a.findViewById(R.id.tv_juzu).performClick();
		// tv_juzu routes to LoginActivity when logged out, just like the explicit login button
		// below it.
		assertEquals(LOGIN, next(a).getComponent().getClassName());
		a.findViewById(R.id.btn_to_login).performClick();
		assertEquals(LOGIN, next(a).getComponent().getClassName());
		a.findViewById(R.id.tv_xuanxiu_onlineshow).performClick();
		// This item is checked through its toast alone.
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInMenuShowsTheUserOpensItsItemsAndLogsOut() throws Exception {
		Qmjy.login(app, Qmjy.user("菜单用户"));
		FragmentActivity a = Qmjy.main();
		// The menu shows the stored user's name.
		assertEquals("菜单用户", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
		a.findViewById(R.id.tv_userCenter).performClick();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.PersonalCenterActivity", next(a).getComponent().getClassName());
		a.findViewById(R.id.tv_juzu).performClick();
		Intent crews = next(a);
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.CreateGroupXuQiuActivity", crews.getComponent().getClassName());
		// The default of true means this only passes when the extra is present and false; a
		// missing extra would fail it.
		assertFalse(crews.getBooleanExtra("is_daoyan", true));

		a.findViewById(R.id.btn_quit_login).performClick();
		// Logging out clears the stored flag and starts SlidingActivity again.
		assertFalse(SharePreferenceUtil.isLogined(app));
		assertEquals("com.lorlarix.qmjy.activity.SlidingActivity", next(a).getComponent().getClassName());
	}

	@Test
	public void showItemPutsAFreshFeedInTheCentreAndClosesTheMenu() {
		FragmentActivity a = Qmjy.main();
		// Kept so the test can prove the show item puts a new fragment instance in the frame
		// rather than reusing this one.
		Object before = a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
		// Opens the left menu first, so the final check shows the item closing it.
		a.findViewById(R.id.showLeft).performClick();
		a.findViewById(R.id.tv_17show).performClick();
		// Fragment commits are asynchronous. Without this call the frame would still report the
		// old fragment.
		a.getSupportFragmentManager().executePendingTransactions();
		Object after = a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
		assertEquals("com.lorlarix.qmjy.fragment.centerview.ViewPageFragment", after.getClass().getName());
		assertNotSame(before, after);
		assertFalse(((SlidingMenu) a.findViewById(R.id.slidingMenu)).isLeftShowing());
	}
}
