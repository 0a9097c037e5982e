/*
 * Tests the settings screen. Before each test, a new phone number is registered and logged in
 * through the stub server's requests, and the preferences the login screen would write are set by
 * hand. The screen is then built from its class name. One test changes the password through the
 * screen behind the change-password link. The other logs out and checks that the login preferences
 * are cleared and the sliding screen is opened.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.create;
import static testsupport.QmjyUsers.newPhone;
import static testsupport.QmjyUsers.post;
import static testsupport.QmjyUsers.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.QmjyAccount;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private Activity a;
	/**
	 * Each test instance gets a new phone number, so every test has its own account on the shared
	 * server.
	 */
	private String mob = newPhone();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Logged in: the prefs LoginActivity writes, for an account made through the server's requests. */
	@Before
	public void loggedIn() throws Exception {
		create(mob, "secret1");
		Map<String, Object> user = post("login", "mob", mob, "pwd", b64("secret1"));
		Context app = RuntimeEnvironment.getApplication();
		// Anything left over from earlier tests is cleared before the login fields are written.
		SharePreferenceUtil.removeAllUserInfo(app);
		SharePreferenceUtil.setU_password(app, b64("secret1"));
		SharePreferenceUtil.setU_phone(app, mob);
		SharePreferenceUtil.setU_id(app, (String) user.get("usrid"));
		SharePreferenceUtil.setU_oauth(app, (String) user.get("auid"));
		SharePreferenceUtil.setLogin(app, true);
		a = Robolectric.buildActivity(screen("com.lorlarix.qmjy.activity.personalcenter.SettingActivity")).setup().get();
	}

	@Test
	public void changeThePassword() {
		a.findViewById(R.id.tv_changePwd).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The next screen is started from the class name in the recorded Intent, so the test does
		// not hard-code which screen changes the password.
		Activity c = Robolectric.buildActivity(screen(next.getComponent().getClassName()), next).setup().get();
		((EditText) c.findViewById(R.id.edt_phone)).setText(mob);
		c.findViewById(R.id.tv_getIdentifyCode).performClick();
		// The button text turning to "59s" shows the countdown has started after the code request.
		// Only then is the code read from QmjyAccount.
		Wait.until(() -> "59s".equals(((TextView) c.findViewById(R.id.tv_getIdentifyCode)).getText().toString()));
		((EditText) c.findViewById(R.id.edt_identifyCode)).setText(QmjyAccount.code(mob));
		((EditText) c.findViewById(R.id.edt_password)).setText("newpass1");
		c.findViewById(R.id.btn_commit).performClick();

		// The new password is compared in its b64 form, both in preferences and on the server's
		// account row.
		Wait.until(() -> b64("newpass1").equals(SharePreferenceUtil.getU_password(c)));
		assertEquals(b64("newpass1"), QmjyAccount.byMob(mob).get("pwd"));
	}

	@Test
	public void logOut() {
		a.findViewById(R.id.btn_quit_login).performClick();

		// Logging out is checked straight after the click, with no wait.
		assertFalse(SharePreferenceUtil.isLogined(a));
		assertNull(SharePreferenceUtil.getU_id(a));
		assertEquals("com.lorlarix.qmjy.activity.SlidingActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
