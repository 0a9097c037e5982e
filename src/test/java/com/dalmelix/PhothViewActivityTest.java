/*
 * Drives the photo viewer for the user's own album. album uploads two one-byte photos, opens the
 * viewer on the user's id, waits for the "1 / 2" counter and presses the top-right button. The
 * tests follow with delete or re-upload and then check the server's "photo_group" list.
 */
package com.dalmelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.TextView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PhothViewActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** My album with two photos, opened as PersonalMeActivity opens it. */
	private PhothViewActivity album(UserModel user) throws Exception {
		// Both uploads happen before the activity starts, so its first load already finds two
		// photos.
		ImAlbum.upload(user.getU_id(), ImAlbum.picture((byte) 1));
		ImAlbum.upload(user.getU_id(), ImAlbum.picture((byte) 2));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PhothViewActivity.class).putExtra("userId", user.getU_id());
		PhothViewActivity a = Robolectric.buildActivity(PhothViewActivity.class, i).setup().get();
		TextView label = (TextView) a.findViewById(R.id.tv_photo_name);
		// The label reads "shown / total", so "1 / 2" means the first of two photos is on screen.
		Wait.until(() -> "1 / 2".equals(label.getText().toString()));
		a.findViewById(R.id.img_top_right_operate).performClick();
		return a;
	}

	@Test
	public void deletesTheShownPhoto() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PhothViewActivity a = album(user);
		// The second photo's id is read before deleting, so the remaining entry can be checked
		// against it.
		String second = (String) ImAlbum.photos(user.getU_id()).get(1).get("up_id");
		a.findViewById(R.id.btn_photo_delete).performClick();
		TextView label = (TextView) a.findViewById(R.id.tv_photo_name);
		// Deleting the shown first photo leaves one, so the counter becomes "1 / 1".
		Wait.until(() -> "1 / 1".equals(label.getText().toString()));
		List<Map<String, Object>> left = ImAlbum.photos(user.getU_id());
		assertEquals(1, left.size());
		assertEquals(second, left.get(0).get("up_id"));
	}

	@Test
	public void uploadAgainReplacesTheShownPhoto() throws Exception {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PhothViewActivity a = album(user);
		// The first entry's map and its old path are kept, and the wait below depends on that same
		// map getting a new "up_path".
		Map<String, Object> first = ImAlbum.photos(user.getU_id()).get(0);
		String before = (String) first.get("up_path");
		a.findViewById(R.id.btn_photo_again_upload).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoChoiceActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(a).receiveResult(pick, 303, new Intent().putExtra("photoPath", ImAlbum.picture((byte) 9).getPath()));
		Wait.until(() -> !before.equals(first.get("up_path")));
		assertArrayEquals(new byte[] { 9 }, ImAlbum.served((String) first.get("up_path")));
		// The replacement keeps the album at two entries rather than adding a third.
		assertEquals(2, ImAlbum.photos(user.getU_id()).size());
	}
}
