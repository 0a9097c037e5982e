/*
 * Drives the profile-completion screen that follows registration, against a stub server started
 * once for the class. Before each test, a new account is created on the stub server for a fresh
 * phone number. Its usrid and auid go into shared preferences, and the screen is launched with the
 * phone and password extras. The edit helper sends a row through the editor activity that the row
 * starts, then feeds the editor's result back, so the screen sees the change as it would on a
 * device. The tests then check the account row stored on the server and the preferences written
 * after login or avatar upload.
 */
package com.lorlarix.qmjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QmjyUsers.b64;
import static testsupport.QmjyUsers.create;
import static testsupport.QmjyUsers.newPhone;
import static testsupport.QmjyUsers.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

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
public class PerfectInformationActivityTest {
	private Activity a;
	/**
	 * JUnit builds a new instance for each test, so each test gets its own phone number and its
	 * own account.
	 */
	private String mob = newPhone();

	@BeforeClass
	public static void server() throws Exception {
		// The server is shared by every test in the class.
		StubServer.start();
	}

	/** Just registered: RegisterActivity kept usrid and auid and hands over phone and password. */
	@Before
	public void registered() throws Exception {
		// create registers the account on the stub server and returns its row, which includes the
		// usrid and auid that are copied into preferences below.
		Map<String, Object> reg = create(mob, "secret1");
		Context app = RuntimeEnvironment.getApplication();
		// Clears whatever an earlier test left in preferences before the new account's ids are
		// written.
		SharePreferenceUtil.removeAllUserInfo(app);
		SharePreferenceUtil.setU_id(app, (String) reg.get("usrid"));
		SharePreferenceUtil.setU_oauth(app, (String) reg.get("auid"));
		Intent i = new Intent().putExtra("phone", mob).putExtra("pwd", "secret1");
		// screen resolves the activity class from its name; setup runs it through create, start
		// and resume with the phone and password extras.
		a = Robolectric.buildActivity(screen("com.lorlarix.qmjy.activity.login.PerfectInformationActivity"), i).setup().get();
	}

	/** Opens a row's editor, fills or picks, saves, and hands the result back. */
	private void edit(int row, int choice, String text) {
		// The row's click starts its editor; the starting intent is read back on the next line.
		a.findViewById(row).performClick();
		// getNextStartedActivity pops the intent the click fired, so the editor is built with
		// exactly the extras the screen sent.
		Intent request = shadowOf(a).getNextStartedActivity();
		Activity e = Robolectric.buildActivity(screen(request.getComponent().getClassName()), request).setup().get();
		// A non-null text means a free-text field; otherwise the row at the choice id is tapped,
		// and choice is ignored when text is given.
		if (text != null) {
			((EditText) e.findViewById(R.id.edt_content)).setText(text);
		} else {
			e.findViewById(choice).performClick();
		}
		e.findViewById(R.id.tv_global_right).performClick();
		// Saving may wait on a server reply, so the helper blocks until the editor finishes before
		// reading its result.
		Wait.until(e::isFinishing);
		// Delivering the editor's result code and intent to the screen runs the screen's result
		// handling, as the system would on return.
		shadowOf(a).receiveResult(request, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
	}

	@Test
	public void completeTheProfileThenLogIn() {
		// Submitting before any nickname is set is refused with a toast and nothing is sent.
		a.findViewById(R.id.button1_textView).performClick();
		assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());

		// Passes 0 as the unused choice because a text is given.
		edit(R.id.rl_username, 0, "小明");
		edit(R.id.rl_sex, R.id.rl_male, null);
		edit(R.id.rl_agegroup, R.id.rl_twenty, null);
		// The intro editor is built without the starting intent, and no result is fed back; the
		// intro is checked on the server row instead.
		a.findViewById(R.id.rl_jianjie).performClick();
		Activity intro = Robolectric.buildActivity(screen(shadowOf(a).getNextStartedActivity().getComponent().getClassName())).setup().get();
		((EditText) intro.findViewById(R.id.et_perfect_jianjie)).setText("我会唱歌");
		intro.findViewById(R.id.tv_global_right).performClick();
		Wait.until(intro::isFinishing);

		// byMob returns the server's stored row for this phone number, so the asserts below see
		// what the editors sent.
		Map<String, Object> row = QmjyAccount.byMob(mob);
		assertEquals(b64("小明"), row.get("xingming"));
		// The nickname and intro are stored base64-encoded, the male row is stored as the number
		// 1, and the age group is stored as its text.
		assertEquals(1, row.get("xingbie"));
		assertEquals("21岁-30岁", row.get("agegroup"));
		assertEquals(b64("我会唱歌"), row.get("mycontent"));

		// A second submit, now with a nickname, logs in with the phone and password handed over at
		// launch.
		a.findViewById(R.id.button1_textView).performClick();
		Wait.until(() -> SharePreferenceUtil.isLogined(a));
		// The password is kept locally in base64 form, and the login request must have used TLS.
		assertEquals(b64("secret1"), SharePreferenceUtil.getU_password(a));
		assertTrue(StubServer.overTls("user/login"));
		assertEquals("小明", SharePreferenceUtil.getU_name(a));
		assertEquals("com.lorlarix.qmjy.activity.SlidingActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		// The avatar button opens a chooser dialog; its gallery button starts an ACTION_PICK
		// request.
		a.findViewById(R.id.tv_edit_avatar).performClick();
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.button_xiangce).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A gallery result with a content URI makes the screen start a crop request next.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request names its output file in EXTRA_OUTPUT; the test writes an 8x8 JPEG
		// there, as a crop app would, before returning RESULT_OK.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// The avatar preference is set only once the upload finishes, and the server row holds
		// that same value base64-encoded.
		Wait.until(() -> SharePreferenceUtil.getU_avatar(a) != null);
		assertEquals(b64(SharePreferenceUtil.getU_avatar(a)), QmjyAccount.byMob(mob).get("touxiang_lj"));
	}
}
