/*
 * Tests the profile step after sign-up. A name, and optionally an avatar chosen through
 * PhotoChoiceActivity, are sent to the stub server for the kept user, after which the screen opens
 * LoginActivity. The server's im_user row and the values in IMSharedUtil are checked afterwards. A
 * blank name is refused with a toast and leaves the row untouched.
 */
package com.dalmelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMSharedUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Opens the screen and types the name without submitting, so a test can pick a photo first.
	 */
	private RegisterInfoActivity screen(String name) {
		RegisterInfoActivity a = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_register_info_userName)).setText(name);
		return a;
	}

	/**
	 * Submits and waits for LoginActivity to be started, which shows the update has finished.
	 */
	private void submitAndBackToLogin(RegisterInfoActivity a) {
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nameIsSavedAndKept() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		submitAndBackToLogin(screen("小明"));
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		assertEquals("小明", row.get("u_name"));
		// With no birth date entered, the row holds 0000-00-00.
		assertEquals("0000-00-00", row.get("birth_date"));
		assertEquals("小明", IMSharedUtil.getUserName(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void chosenAvatarIsUploadedWithTheName() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		File photo = File.createTempFile("avatar", ".png");
		// The PNG signature byte and letters followed by three more bytes; the upload is compared
		// byte for byte, not decoded.
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		Files.write(photo.toPath(), bytes);
		RegisterInfoActivity a = screen("小红");
		a.findViewById(R.id.img_register_taking_pic).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoChoiceActivity.class.getName(), pick.getComponent().getClassName());
		// Code 303 with photoPath is what PhotoChoiceActivity finishes with, as its own test
		// shows; the screen keeps that path for the upload.
		shadowOf(a).receiveResult(pick, 303, new Intent().putExtra("photoPath", photo.getPath()));

		submitAndBackToLogin(a);
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		assertEquals("小红", row.get("u_name"));
		String avatar = (String) row.get("avatar");
		// The avatar field is a /files/ path, and stripping that prefix gives the stored file's
		// name on the stub server.
		assertArrayEquals(bytes, StubServer.file(avatar.substring("/files/".length())));
		assertEquals(avatar, IMSharedUtil.getAvatar(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void emptyNameSendsNothing() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// A single space counts as empty, so the name is trimmed before the check.
		RegisterInfoActivity a = screen(" ");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(() -> true);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// The row's name is still the empty string it had after registration.
		assertEquals("", StubServer.table("im_user").get(user.getU_id()).get("u_name"));
	}
}
