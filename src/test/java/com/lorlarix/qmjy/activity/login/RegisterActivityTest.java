/*
 * Checks registration by SMS code against the stub server. Before each test, QmjyUsers.askForCode
 * requests a code on the register screen for a new phone number. Each test then commits a code and
 * a password. A correct code creates the account, stores its usrid and auid in preferences, and
 * starts the profile screen with the phone and password. A wrong code only shows a toast, and no
 * account exists afterwards.
 */
package com.lorlarix.qmjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.commit;
import static testsupport.QmjyUsers.newPhone;

import android.app.Activity;
import android.content.Intent;

import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.util.Map;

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
public class RegisterActivityTest {
	private Activity a;
	private String mob = newPhone();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void askForCode() {
		a = QmjyUsers.askForCode("com.lorlarix.qmjy.activity.login.RegisterActivity", mob);
	}

	@Test
	public void registerWithTheSmsCodeThenCompleteTheProfile() {
		// QmjyAccount.code reads the code the stub server issued for this number, so the commit
		// matches it exactly.
		commit(a, QmjyAccount.code(mob), "secret1");
		Wait.until(a::isFinishing);

		Map<String, Object> row = QmjyAccount.byMob(mob);
		// The server keeps the password base64-encoded, and the regib request must have gone over
		// TLS.
		assertEquals(b64("secret1"), row.get("pwd"));
		assertTrue(StubServer.overTls("user/regib"));
		assertEquals(row.get("usrid"), SharePreferenceUtil.getU_id(a));
		assertEquals(row.get("auid"), SharePreferenceUtil.getU_oauth(a));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.login.PerfectInformationActivity", next.getComponent().getClassName());
		assertEquals(mob, next.getStringExtra("phone"));
		assertEquals("secret1", next.getStringExtra("pwd"));
	}

	@Test
	public void wrongCodeIsRefused() {
		// Appending a digit makes the code differ from the issued one.
		commit(a, QmjyAccount.code(mob) + "9", "secret1");
		// The expected toast text starts with a space and is matched exactly.
		Wait.until(() -> " 短信验证码错误或超时".equals(ShadowToast.getTextOfLatestToast()));
		// A null row means the refused attempt created no account.
		assertNull(QmjyAccount.byMob(mob));
	}
}
