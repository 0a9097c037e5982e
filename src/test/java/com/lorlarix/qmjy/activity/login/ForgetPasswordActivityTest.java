/*
 * Tests the password-reset screen. @Before creates an account with password secret1 and uses
 * QmjyUsers.askForCode to open the screen and request an SMS code. Each test then submits a code
 * and a new password and checks the password the stub server holds.
 */
package com.lorlarix.qmjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.commit;
import static testsupport.QmjyUsers.create;
import static testsupport.QmjyUsers.newPhone;

import android.app.Activity;

import com.lorlarix.qmjy.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.QmjyAccount;
import stubserver.StubServer;
import testsupport.QmjyUsers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
	private Activity a;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own phone number.
	 */
	private String mob = newPhone();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void askForCode() throws Exception {
		create(mob, "secret1");
		a = QmjyUsers.askForCode("com.lorlarix.qmjy.activity.login.ForgetPasswordActivity", mob);
	}

	@Test
	public void resetThePasswordWithTheSmsCode() {
		commit(a, QmjyAccount.code(mob), "newpass1");
		// Passwords are kept Base64 encoded both in preferences and in the stub's row, hence b64.
		Wait.until(() -> b64("newpass1").equals(SharePreferenceUtil.getU_password(a)));

		assertEquals(b64("newpass1"), QmjyAccount.byMob(mob).get("pwd"));
		assertTrue(StubServer.overTls("user/fgtpwdb"));
		// A successful reset opens the login screen.
		assertEquals("com.lorlarix.qmjy.activity.login.LoginActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongCodeIsRefused() {
		// Appending a digit makes a code that cannot match.
		commit(a, QmjyAccount.code(mob) + "9", "newpass1");
		Wait.until(() -> " 短信验证码错误或超时".equals(ShadowToast.getTextOfLatestToast()));
		// The stored password is still secret1.
		assertEquals(b64("secret1"), QmjyAccount.byMob(mob).get("pwd"));
	}
}
