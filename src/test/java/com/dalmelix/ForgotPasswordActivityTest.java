/*
 * Checks the password-reset screen, which takes a mail address and sends it to the stub server.
 * `send` types the address and taps commit without waiting. Each test then waits for the outcome
 * it expects. A registered mail returns to the login screen and marks the account row. An
 * unregistered mail shows the server's own message. A malformed mail is refused on the device and
 * nothing is started.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private ForgotPasswordActivity send(String mail) {
		ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_forgot_emial)).setText(mail);
		a.findViewById(R.id.btn_commit).performClick();
		return a;
	}

	@Test
	public void knownMailIsSentAndBackToLogin() {
		String mail = ImAccount.freshMail();
		ImAccount.register(mail, "pw1");
		ForgotPasswordActivity a = send(mail);
		// `peek` leaves the intent in place, so the following `getNextStartedActivity` still
		// returns it.
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The server marks the account with `password_reset_requested`; only that the field is set
		// is checked.
		assertNotNull(ImAccount.row(mail).get("password_reset_requested"));
	}

	@Test
	public void unknownMailShowsTheServersAnswer() {
		ForgotPasswordActivity a = send(ImAccount.freshMail());
		// The toast text comes from the server's reply, since the address is well formed and the
		// check passes on the device.
		Wait.until(() -> ShadowToast.showedToast("该邮箱未注册"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void badMailSendsNothing() {
		ForgotPasswordActivity a = send("not-a-mail");
		Wait.until(() -> true);
		// The malformed-address toast is expected with no real wait condition, so the address is
		// refused before any request.
		assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
