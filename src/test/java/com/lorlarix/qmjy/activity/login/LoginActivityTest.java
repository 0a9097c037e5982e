/*
 * Robolectric tests for the login screen, run against the stub server. Each test starts with
 * stored user info cleared and the screen opened by class name. It fills in phone and password,
 * clicks login, and checks preferences, toasts and the next screen.
 */
package com.lorlarix.qmjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.create;
import static testsupport.QmjyUsers.newPhone;
import static testsupport.QmjyUsers.screen;

import android.app.Activity;
import android.text.InputType;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.QmjyAccount;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Activity a;

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void start() {
		// Clearing stored user info keeps a login from an earlier test from counting here.
		SharePreferenceUtil.removeAllUserInfo(RuntimeEnvironment.getApplication());
		// screen turns the class name into the activity class passed to Robolectric.
		a = Robolectric.buildActivity(screen("com.lorlarix.qmjy.activity.login.LoginActivity")).setup().get();
	}

	private void login(String mob, String pwd) {
		((EditText) a.findViewById(R.id.edt_phone)).setText(mob);
		((EditText) a.findViewById(R.id.edt_password)).setText(pwd);
		a.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void logInStoresTheAccountAndOpensTheMenu() throws Exception {
		String mob = newPhone();
		create(mob, "secret1");
		login(mob, "secret1");
		// A successful login stores the server's usrid and auid and the Base64 password, and the
		// call must use TLS.
		Wait.until(() -> SharePreferenceUtil.isLogined(a));

		Map<String, Object> row = QmjyAccount.byMob(mob);
		assertEquals(row.get("usrid"), SharePreferenceUtil.getU_id(a));
		assertEquals(row.get("auid"), SharePreferenceUtil.getU_oauth(a));
		assertEquals(b64("secret1"), SharePreferenceUtil.getU_password(a));
		assertTrue(StubServer.overTls("user/login"));
		// After that, the sliding menu screen opens.
		assertEquals("com.lorlarix.qmjy.activity.SlidingActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		String mob = newPhone();
		create(mob, "secret1");
		login(mob, "secret2");
		// A wrong password gets the server's refusal toast, and nothing is stored.
		Wait.until(() -> "用户不存在或密码不匹配".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SharePreferenceUtil.isLogined(a));
	}

	@Test
	public void failedLoginClosesTheDialog() throws Exception {
		// Saves the real login handler so the finally block can put it back for later tests.
		StubServer.Handler login = StubServer.handler("user/login");
		// Makes the login route throw, so the request fails.
		StubServer.route("user/login", req -> { throw new IllegalStateException("down"); });
		try {
			login(newPhone(), "secret1");
			// The progress dialog must close and the failure toast must show.
			Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		} finally {
			StubServer.route("user/login", login);
		}
	}

	@Test
	public void phoneAndPasswordAreCheckedFirst() {
		// Checks run in order: empty phone, then phone format, then password length. Each one
		// stops at its own toast.
		login("", "secret1");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// A ten-digit number fails the format check.
		login("2380000000", "secret1");
		assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
		// Five characters is one short of the minimum of six.
		login(newPhone(), "12345");
		assertEquals("请输入6到12位密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showPasswordAndLinks() {
		// One click reveals the password: the label turns to 隐藏 and the field becomes a
		// visible-password input.
		a.findViewById(R.id.tv_show_password).performClick();
		assertEquals("隐藏", ((TextView) a.findViewById(R.id.tv_show_password)).getText().toString());
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) a.findViewById(R.id.edt_password)).getInputType());

		a.findViewById(R.id.tv_forgetPassword).performClick();
		assertEquals("com.lorlarix.qmjy.activity.login.ForgetPasswordActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.tv_register_rightNow).performClick();
		assertEquals("com.lorlarix.qmjy.activity.login.RegisterActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// By the end of the two link clicks, the login screen is finishing.
		assertTrue(a.isFinishing());
	}
}
