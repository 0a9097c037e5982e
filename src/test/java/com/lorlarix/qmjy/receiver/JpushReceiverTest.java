/*
 * Drives the app's JPush receiver with notices shaped like JPush broadcasts, against an account on
 * the StubServer started once for the class. Before each test, a new account logs in on the
 * server. Its usrid and auid are written to SharePreferenceUtil, and PerfactDataActivity is
 * reported as the top of the only running task. A notice carrying this phone's own auid must show
 * nothing. A notice carrying the auid of a later login must show the other-login dialog, whose two
 * buttons either log in again or finish and open LoginActivity. An opened notice instead must
 * start SlidingActivity flagged with other_login.
 */
package com.lorlarix.qmjy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.create;
import static testsupport.QmjyUsers.newPhone;
import static testsupport.QmjyUsers.post;
import static testsupport.QmjyUsers.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.util.Collections;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.QmjyAccount;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
	private Activity a;
	/**
	 * Set afresh for each test, since JUnit builds a new instance of the class per test method.
	 */
	private String mob = newPhone();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Logged in on this phone (the prefs LoginActivity writes), with a screen on top. */
	@Before
	public void loggedIn() throws Exception {
		create(mob, "secret1");
		// The tests push this auid to stand for this phone's session, and the auid of a later
		// login to stand for another device.
		Map<String, Object> user = post("login", "mob", mob, "pwd", b64("secret1"));
		a = Robolectric.buildActivity(screen("com.lorlarix.qmjy.activity.login.PerfactDataActivity")).setup().get();
		// Clears values left by an earlier test first, so only this login's fields remain.
		SharePreferenceUtil.removeAllUserInfo(a);
		SharePreferenceUtil.setU_password(a, b64("secret1"));
		SharePreferenceUtil.setU_phone(a, mob);
		SharePreferenceUtil.setU_id(a, (String) user.get("usrid"));
		SharePreferenceUtil.setU_oauth(a, (String) user.get("auid"));
		SharePreferenceUtil.setLogin(a, true);
		// The shadow ActivityManager will report a single task whose top is this activity, so code
		// reading the task list finds the app in front.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = a.getComponentName();
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	/** A notice broadcast the way JPush sends it, to the receiver the manifest declares. */
	private void push(String action, String auth) {
		// The category is the app's package name, and EXTRA_EXTRA holds the JSON object with auth
		// spliced in unescaped, so auth must not contain a double quote.
		a.sendBroadcast(new Intent(action).addCategory(a.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"auth\":\"" + auth + "\"}"));
		// sendBroadcast only queues delivery; idling the main looper runs the receiver before the
		// caller goes on to assert.
		shadowOf(getMainLooper()).idle();
	}

	private void push(String auth) {
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, auth);
	}

	@Test
	public void loggedInElsewhereThenLogInAgain() throws Exception {
		// The token this phone already holds must not be taken as a login elsewhere.
		push(SharePreferenceUtil.getU_oauth(a));
		assertNull(ShadowDialog.getLatestDialog());

		// A second server login gives the account a new auid, which this phone no longer matches.
		push((String) post("login", "mob", mob, "pwd", b64("secret1")).get("auid"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.tv_dialog_otherLogin_relogin).performClick();

		// Polls until the prefs hold the auid the server now has for this phone, which shows the
		// relogin replaced the stored token.
		Wait.until(() -> QmjyAccount.byMob(mob).get("auid").equals(SharePreferenceUtil.getU_oauth(a)));
		assertTrue(StubServer.overTls("user/login"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInElsewhereThenOkGoesToLogin() throws Exception {
		push((String) post("login", "mob", mob, "pwd", b64("secret1")).get("auid"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_otherLogin_ok).performClick();

		assertTrue(a.isFinishing());
		assertEquals("com.lorlarix.qmjy.activity.login.LoginActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void openingTheNoticeShowsTheMenuWithTheDialog() {
		// Here the notice is opened rather than received, and the result checked is the started
		// activity, not a dialog.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "elsewhere");

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.SlidingActivity", next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("other_login", false));
	}
}
