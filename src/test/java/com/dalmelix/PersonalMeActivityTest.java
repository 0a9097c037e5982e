/*
 * Drives the signed-in user's own profile screen. loaded treats the scroll view becoming visible
 * as the sign that the profile has arrived. pickedPhoto clicks a photo button, checks that
 * PhotoChoiceActivity opens, and feeds back a one-byte picture. The tests then wait for the upload
 * toast and compare the bytes served for the stored path. Other tests check the profile fields,
 * the links to settings and the editor, and the limit of eight album photos.
 */
package com.dalmelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalMeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static PersonalMeActivity loaded() {
		PersonalMeActivity a = Robolectric.buildActivity(PersonalMeActivity.class).setup().get();
		// Waiting on the scroll view keeps the tests from reading fields before the profile
		// arrives.
		Wait.until(() -> a.findViewById(R.id.scrollview1).getVisibility() == View.VISIBLE);
		return a;
	}

	private static Intent pickedPhoto(PersonalMeActivity a, int button, byte b) throws Exception {
		a.findViewById(button).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoChoiceActivity.class.getName(), pick.getComponent().getClassName());
		// Each call writes a new temp picture holding the single given byte, so uploads can be
		// told apart by content.
		shadowOf(a).receiveResult(pick, 303, new Intent().putExtra("photoPath", ImAlbum.picture(b).getPath()));
		// The chooser intent is returned so callers can check extras such as "crop".
		return pick;
	}

	@Test
	public void showsMyProfileAndOpensSettingsAndEditor() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// The profile is set on the server before the screen opens, so the values shown must come
		// from the screen's own load.
		IMNetUtil.userSetInfo(RuntimeEnvironment.getApplication(), "1", user.getU_id(), "阿明", user.getSession_id(), "1", "1990-02-03", "早上好", null, "30");
		PersonalMeActivity a = loaded();
		assertEquals("阿明", ((TextView) a.findViewById(R.id.tv_presonal_userName)).getText().toString());
		assertEquals("30", ((TextView) a.findViewById(R.id.tv_presonal_userAge)).getText().toString());
		// The signature is shown after a fixed label, while the name and age appear as stored.
		assertEquals("个性签名：早上好", ((TextView) a.findViewById(R.id.tv_presonal_signature)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_presonal_gender).getVisibility());
		a.findViewById(R.id.dalmelix_top_right).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.img_personal_editor).performClick();
		assertEquals(PersonalInfoEditorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void avatarIsUploaded() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PersonalMeActivity a = loaded();
		// The avatar button asks the chooser for cropping through the "crop" extra.
		assertEquals(true, pickedPhoto(a, R.id.img_personal_taking_pic, (byte) 5).getBooleanExtra("crop", false));
		Wait.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		// The served bytes must be the single byte 5 written by pickedPhoto.
		assertArrayEquals(new byte[] { 5 }, ImAlbum.served((String) row.get("avatar")));
	}

	@Test
	public void photoIsAddedToTheAlbum() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PersonalMeActivity a = loaded();
		pickedPhoto(a, R.id.img_presonal_paizhao, (byte) 6);
		Wait.until(() -> "照片组上传成功".equals(ShadowToast.getTextOfLatestToast()));
		Wait.until(() -> a.findViewById(R.id.scrollview1).getVisibility() == View.VISIBLE);
		// The album holds exactly one entry, and its "up_path" must serve the byte 6.
		assertEquals(1, ImAlbum.photos(user.getU_id()).size());
		assertArrayEquals(new byte[] { 6 }, ImAlbum.served((String) ImAlbum.photos(user.getU_id()).get(0).get("up_path")));
		a.findViewById(R.id.img_presonal_photo_1).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(PhothViewActivity.class.getName(), view.getComponent().getClassName());
		// The viewer opens for the user's own id under "userId".
		assertEquals(user.getU_id(), view.getStringExtra("userId"));
	}

	@Test
	public void albumStopsAtEightPhotos() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// All eight photos are uploaded directly before the screen loads, so the album is already
		// at its limit when it opens.
		for (int i = 0; i < 8; i++) {
			ImAlbum.upload(user.getU_id(), ImAlbum.picture((byte) i));
		}
		PersonalMeActivity a = loaded();
		a.findViewById(R.id.img_presonal_paizhao).performClick();
		assertEquals("照片只能上传8张", ShadowToast.getTextOfLatestToast());
		// At the limit, the button shows the toast and starts no chooser.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
