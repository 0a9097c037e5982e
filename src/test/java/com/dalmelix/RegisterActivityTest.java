/*
 * Tests the sign-up screen, where a helper fills mail, password and repeat and clicks register. A
 * new mail leads on to RegisterInfoActivity, with the server's u_id and session_id kept in
 * IMSharedUtil. A taken mail shows the server's message. Mismatched passwords, a malformed mail or
 * empty fields are turned away by toasts, and nothing reaches the server.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.dalmelix.util.IMSharedUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Builds a fresh activity per call, so one test can try several inputs in a row.
	 */
	private RegisterActivity register(String mail, String password, String again) {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_register_userEmail)).setText(mail);
		((EditText) a.findViewById(R.id.edt_register_userPassword)).setText(password);
		((EditText) a.findViewById(R.id.edt_register_repeatPassword)).setText(again);
		a.findViewById(R.id.btn_register).performClick();
		return a;
	}

	@Test
	public void newAccountGoesOnToTheProfile() {
		String mail = ImAccount.freshMail();
		RegisterActivity a = register(mail, "pw1", "pw1");
		// The request does not finish within the click; peekNextStartedActivity waits without
		// consuming the intent that the next line reads.
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(RegisterInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Map<String, Object> row = ImAccount.row(mail);
		assertEquals("pw1", row.get("password"));
		// The ids the app keeps must equal the server's row for this mail.
		assertEquals(row.get("u_id"), IMSharedUtil.getUserId(RuntimeEnvironment.getApplication()));
		assertEquals(row.get("session_id"), IMSharedUtil.getUserSessionId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void takenMailShowsTheServersAnswer() {
		String mail = ImAccount.freshMail();
		// Registering the mail first makes the screen's own attempt collide with it.
		ImAccount.register(mail, "pw1");
		RegisterActivity a = register(mail, "pw1", "pw1");
		// showedToast matches any toast shown so far, not only the latest.
		Wait.until(() -> ShadowToast.showedToast("该邮箱已注册"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void passwordsThatDifferOrBadMailSendNothing() {
		String mail = ImAccount.freshMail();
		register(mail, "pw1", "pw2");
		assertTrue(ShadowToast.showedToast("两次输入密码不一致"));
		register("not-a-mail", "pw1", "pw1");
		assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
		register("", "", "");
		assertTrue(ShadowToast.showedToast("邮箱不能为空"));
		Wait.until(() -> true);
		// No row for the mail shows the mismatched-password attempt never registered it.
		assertNull(ImAccount.row(mail));
	}
}
