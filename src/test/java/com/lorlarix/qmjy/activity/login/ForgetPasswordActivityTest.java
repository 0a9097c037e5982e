package com.lorlarix.qmjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.create;
import static testsupport.QmjyUsers.newPhone;
import static testsupport.QmjyUsers.screen;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.QmjyAccount;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
	private Activity a;
	private String mob = newPhone();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void askForCode() throws Exception {
		create(mob, "secret1");
		a = Robolectric.buildActivity(screen("com.lorlarix.qmjy.activity.login.ForgetPasswordActivity")).setup().get();
		((EditText) a.findViewById(R.id.edt_phone)).setText(mob);
		a.findViewById(R.id.tv_getIdentifyCode).performClick();
		Wait.until(() -> "59s".equals(((TextView) a.findViewById(R.id.tv_getIdentifyCode)).getText().toString()));
	}

	private void commit(String code) {
		((EditText) a.findViewById(R.id.edt_identifyCode)).setText(code);
		((EditText) a.findViewById(R.id.edt_password)).setText("newpass1");
		a.findViewById(R.id.btn_commit).performClick();
	}

	@Test
	public void resetThePasswordWithTheSmsCode() {
		commit(QmjyAccount.code(mob));
		Wait.until(() -> b64("newpass1").equals(SharePreferenceUtil.getU_password(a)));

		assertEquals(b64("newpass1"), QmjyAccount.byMob(mob).get("pwd"));
		assertEquals("com.lorlarix.qmjy.activity.login.LoginActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongCodeIsRefused() {
		commit(QmjyAccount.code(mob) + "9");
		Wait.until(() -> " 短信验证码错误或超时".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(b64("secret1"), QmjyAccount.byMob(mob).get("pwd"));
	}
}
