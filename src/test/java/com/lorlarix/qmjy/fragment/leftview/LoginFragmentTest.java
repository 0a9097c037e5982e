package com.lorlarix.qmjy.fragment.leftview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.activity.personalcenter.CreateGroupXuQiuActivity;
import com.lorlarix.qmjy.activity.personalcenter.PersonalCenterActivity;
import com.lorlarix.qmjy.fragment.centerview.ViewPageFragment;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.view.slidingmenu.SlidingMenu;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Qmjy;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		SharePreferenceUtil.removeAllUserInfo(app);
	}

	@After
	public void closeProgress() {
		MyProgressDialog.dimessDialog();
	}

	private static Intent next(SlidingActivity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void loggedOutMenuSendsCrewItemsToLogin() {
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unlogin).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_login).getVisibility());
		a.findViewById(R.id.tv_juzu).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.btn_to_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.tv_xuanxiu_onlineshow).performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInMenuShowsTheUserOpensItsItemsAndLogsOut() {
		Qmjy.login(app, Qmjy.user("菜单用户"));
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		assertEquals("菜单用户", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
		a.findViewById(R.id.tv_userCenter).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.tv_juzu).performClick();
		Intent crews = next(a);
		assertEquals(CreateGroupXuQiuActivity.class.getName(), crews.getComponent().getClassName());
		assertFalse(crews.getBooleanExtra("is_daoyan", true));

		a.findViewById(R.id.btn_quit_login).performClick();
		assertFalse(SharePreferenceUtil.isLogined(app));
		assertEquals(SlidingActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void showItemPutsAFreshFeedInTheCentreAndClosesTheMenu() {
		SlidingActivity a = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		Object before = a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
		a.showLeft();
		a.findViewById(R.id.tv_17show).performClick();
		a.getSupportFragmentManager().executePendingTransactions();
		Object after = a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
		assertTrue(after instanceof ViewPageFragment);
		assertNotSame(before, after);
		assertFalse(((SlidingMenu) a.findViewById(R.id.slidingMenu)).isLeftShowing());
	}
}
