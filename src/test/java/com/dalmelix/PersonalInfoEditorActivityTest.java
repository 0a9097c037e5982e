/*
 * Drives the profile editor for the signed-in user. loaded waits until the gender spinner has its
 * adapter, then the tests fill fields, optionally pick an avatar through the photo chooser, and
 * press submit. Saving finishes later, so results are awaited on the user's row in the stub server
 * and on the latest toast.
 */
package com.dalmelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoEditorActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private PersonalInfoEditorActivity loaded() {
		PersonalInfoEditorActivity a = Robolectric.buildActivity(PersonalInfoEditorActivity.class).setup().get();
		// The spinner gets its adapter after setup, so waiting on it marks the screen as ready for
		// input.
		Wait.until(() -> ((Spinner) a.findViewById(R.id.sp_presonal_info_gender)).getAdapter() != null);
		return a;
	}

	private static void fill(PersonalInfoEditorActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void profileIsSavedAndShownAgain() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PersonalInfoEditorActivity a = loaded();
		// A freshly registered user shows "0000-00-00" as the birthday.
		assertEquals("0000-00-00", ((TextView) a.findViewById(R.id.tv_presonal_info_birthday)).getText().toString());
		fill(a, R.id.edt_personal_info_name, "阿明");
		fill(a, R.id.edt_personal_info_age, "25");
		fill(a, R.id.edt_presonal_info_sign, "你好");
		((Spinner) a.findViewById(R.id.sp_presonal_info_gender)).setSelection(2);
		Wait.until(() -> true);
		a.findViewById(R.id.btn_presonal_info_editor_submit).performClick();
		// The row map is fetched once and then polled, so the wait depends on the server changing
		// this same map.
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		Wait.until(() -> "阿明".equals(row.get("u_name")) && "编辑资料成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("25", row.get("age"));
		assertEquals("2", row.get("gender"));
		assertEquals("你好", row.get("signature"));
	}

	@Test
	public void chosenAvatarIsUploaded() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		File photo = ImAlbum.picture((byte) 1, (byte) 2, (byte) 3);
		PersonalInfoEditorActivity a = loaded();
		fill(a, R.id.edt_personal_info_name, "阿红");
		a.findViewById(R.id.img_presonal_info_deitor_userPic).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoChoiceActivity.class.getName(), pick.getComponent().getClassName());
		// The chooser's result is fed back by hand, with the new temp file's path under
		// "photoPath".
		shadowOf(a).receiveResult(pick, 303, new Intent().putExtra("photoPath", photo.getPath()));
		a.findViewById(R.id.btn_presonal_info_editor_submit).performClick();
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		// Once the avatar field holds a path, served maps it to the stored file, whose bytes must
		// be the three written above.
		Wait.until(() -> !"".equals(row.get("avatar")));
		assertArrayEquals(new byte[] { 1, 2, 3 }, ImAlbum.served((String) row.get("avatar")));
		// The name typed before choosing the picture is saved in the same submit as the avatar.
		assertEquals("阿红", row.get("u_name"));
	}

	@Test
	public void emptyNameIsRefused() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PersonalInfoEditorActivity a = loaded();
		// A name of one space is refused like an empty one, so the editor checks the trimmed text.
		fill(a, R.id.edt_personal_info_name, " ");
		fill(a, R.id.edt_presonal_info_sign, "不该保存");
		a.findViewById(R.id.btn_presonal_info_editor_submit).performClick();
		Wait.until(() -> true);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// The signature typed after the bad name must not reach the server, showing the refused
		// submit sent nothing.
		assertEquals("", StubServer.table("im_user").get(user.getU_id()).get("signature"));
	}
}
