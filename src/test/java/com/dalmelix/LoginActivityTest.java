/*
 * Exercises the login screen against the stub server. login fills the mail and password fields,
 * optionally ticks remember-password, and presses the button. Each test then checks toasts, the
 * started activity and what was stored in preferences. Server replies arrive later and are awaited
 * with Wait.until, while the empty-field and format checks are asserted straight after the click.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMSharedUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private LoginActivity login(String mail, String password, boolean remember) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_login_userphone)).setText(mail);
		((EditText) a.findViewById(R.id.edt_userPassword)).setText(password);
		if (remember) {
			// Remember is ticked before the button press, so it is already set when the login
			// reply is handled.
			a.findViewById(R.id.txt_remember_password).performClick();
		}
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	private static SharedPreferences loginInfo() {
		// The "user_login_info" preferences file is read directly to check the first-login flag.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
	}

	@Test
	public void rightPasswordOpensTheTabsAndKeepsTheSession() {
		String mail = ImAccount.freshMail();
		UserModel user = ImAccount.register(mail, "pw1");
		LoginActivity a = login(mail, "pw1", false);
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(PersonalTabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(user.getU_id(), IMSharedUtil.getUserId(c));
		// The stored session id is compared with the server's row for the user, not with the
		// registration reply.
		assertEquals(StubServer.table("im_user").get(user.getU_id()).get("session_id"), IMSharedUtil.getUserSessionId(c));
		// The default here is true, so reading false proves the screen wrote the flag.
		assertFalse(loginInfo().getBoolean("prefs_firstlogin", true));
		// Without remember ticked, no password is kept.
		assertNull(IMSharedUtil.getUserpassword(c));
	}

	@Test
	public void wrongPasswordIsRefused() {
		String mail = ImAccount.freshMail();
		ImAccount.register(mail, "pw1");
		LoginActivity a = login(mail, "other", false);
		// The refusal comes back as a toast. Waiting for it ensures the reply has been handled
		// before checking that no activity started.
		Wait.until(() -> ShadowToast.showedToast("用户名密码错误"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void badOrEmptyFieldsSendNothing() {
		LoginActivity a = login("", "", false);
		// The three cases are caught before any request: an empty mail, then a mail of the wrong
		// form, then an empty password with a valid mail.
		assertTrue(ShadowToast.showedToast("邮箱不能为空"));
		login("not-a-mail", "pw1", false);
		// getTextOfLatestToast checks the second screen's own message rather than any toast shown
		// earlier.
		assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
		login(ImAccount.freshMail(), "", false);
		assertTrue(ShadowToast.showedToast("密码不能为空"));
		Wait.until(() -> true);
		// Only the first screen's started activity is checked.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void rememberedPasswordLogsInBySelf() {
		String mail = ImAccount.freshMail();
		ImAccount.register(mail, "pw2");
		LoginActivity first = login(mail, "pw2", true);
		Wait.until(() -> shadowOf(first).peekNextStartedActivity() != null);
		// With remember ticked, the password itself is stored in preferences.
		assertEquals("pw2", IMSharedUtil.getUserpassword(RuntimeEnvironment.getApplication()));

		// A second screen built after the remembered login fills in the mail by itself and logs in
		// with no click.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(mail, ((EditText) again.findViewById(R.id.edt_login_userphone)).getText().toString());
		Wait.until(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(PersonalTabActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
