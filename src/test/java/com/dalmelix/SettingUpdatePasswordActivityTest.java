/*
 * Changes a password through SettingUpdatePasswordActivity and reads the outcome from the latest
 * toast and from the password StubServer stores for the user. submit opens a fresh screen each
 * time, fills the old, new and confirm fields and presses OK. Every test starts from a newly
 * registered account whose password is old1.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingUpdatePasswordActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static void submit(String old, String neu, String confirm) {
		SettingUpdatePasswordActivity a = Robolectric.buildActivity(SettingUpdatePasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_setting_oldPassword)).setText(old);
		((EditText) a.findViewById(R.id.edt_setting_newPassword)).setText(neu);
		((EditText) a.findViewById(R.id.edt_setting_confirmPassword)).setText(confirm);
		a.findViewById(R.id.btn_setting_updatePassword_ok).performClick();
	}

	@Test
	public void passwordIsChanged() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "old1");
		submit("old1", "new2", "new2");
		// The success toast comes only after the server answers, so the wait must finish before
		// the stored row is read.
		Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("new2", StubServer.table("im_user").get(user.getU_id()).get("password"));
	}

	@Test
	public void wrongOldPasswordShowsTheServersAnswer() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "old1");
		submit("nope", "new2", "new2");
		// The server's rejection text reaches the toast unchanged, and the stored password stays
		// old1.
		Wait.until(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("old1", StubServer.table("im_user").get(user.getU_id()).get("password"));
	}

	@Test
	public void differentConfirmationIsRefused() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "old1");
		submit("old1", "new2", "new3");
		// The screen itself must refuse the mismatch, so no server answer is awaited and the
		// stored password stays old1.
		Wait.until(() -> true);
		assertEquals("确认密码和新密码密码不一致", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		assertEquals("old1", row.get("password"));
	}
}
