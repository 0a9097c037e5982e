/*
 * Tests the settings screen, where each row opens its own screen. The upgrade row compares the
 * app's version with the one held in the stub server's im_apk table. The same version gives a
 * toast; a newer one offers a dialog with the update log. Accepting downloads the package to
 * FileUtils.SDPATH and rejects it when its signature check fails, so no installer starts. Logging
 * out clears the kept id and password and opens LoginActivity, which must then wait for the user.
 */
package com.dalmelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalmelix.util.FileUtils;
import com.dalmelix.util.IMSharedUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** The release the server holds; no request of the app publishes one. */
	private static void release(String version, byte[] apk) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("version", version);
		r.put("update_log", "修复了一些问题");
		String url = StubServer.keepFile("dalmelix.apk", apk);
		r.put("upload_url", url.substring("http://".length()));
		synchronized (StubServer.class) {
			StubServer.table("im_apk").put("android", r);
		}
	}

	@Test
	public void entriesOpenTheirScreens() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// rows and screens are paired by index, so both arrays must stay in the same order.
		int[] rows = { R.id.layout_setting_alerts, R.id.layout_setting_updatePassword, R.id.layout_setting_feedback, R.id.layout_setting_about,
				R.id.layout_setting_privacy, R.id.layout_setting_general };
		Class<?>[] screens = { SettingNotifActivity.class, SettingUpdatePasswordActivity.class, SettingFeedbackActivity.class, AboutUsActivity.class,
				SettingPrivateActivity.class, SettingCommonActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void sameVersionIsUpToDate() {
		// The test expects 1.0 to equal the app's own version, so only the up-to-date toast
		// appears.
		release("1.0", new byte[] { 1 });
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.layout_setting_upgrade).performClick();
		Wait.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionIsDownloadedAndItsSignatureChecked() throws Exception {
		// PK\3\4 begins a zip header, but the rest is no signed package, so the download succeeds
		// and the signature check fails.
		byte[] apk = { 'P', 'K', 3, 4, 9, 9 };
		release("9.9", apk);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.layout_setting_upgrade).performClick();
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了一些问题", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "安装包校验失败，请尝试重新更新".equals(ShadowToast.getTextOfLatestToast()));
		// The downloaded file stays at SDPATH/dalmelix/dalmelix.apk even after the check fails.
		assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.SDPATH + "dalmelix/dalmelix.apk").toPath()));
		// No install intent follows a failed check.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheSessionAndOpensLogin() {
		Application app = RuntimeEnvironment.getApplication();
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		IMSharedUtil.setUserPassword(app, "pw1");
		// password_remembered in user_login_info is set, so the login screen would log in by
		// itself if a password were still kept.
		app.getSharedPreferences("user_login_info", Context.MODE_PRIVATE).edit().putBoolean("password_remembered", true).commit();
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.btn_exit).performClick();
		// The exit button shows a custom dialog, and its bt_ok confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("", IMSharedUtil.getUserId(app));
		assertEquals("", IMSharedUtil.getUserpassword(app));
		// the login screen then waits for the user instead of logging in with the cleared password
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		// Wait.until here only lets 1500 ms of wall-clock time pass, the window given for any
		// login toast to appear.
		long until = System.currentTimeMillis() + 1500;
		Wait.until(() -> System.currentTimeMillis() > until);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
