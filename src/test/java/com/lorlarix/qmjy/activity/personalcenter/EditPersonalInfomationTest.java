/*
 * Exercises the personal-information screen against the stub server, using the statically imported
 * Profile helpers to log in, start activities and read texts. Each test logs in a fresh user and
 * keeps the map that login returns. The map is read again after each action, so it shows what the
 * screen's requests changed on the server. open() waits until the getinfo request has filled the
 * username before anything is tapped. Photo flows are played back by answering the camera,
 * gallery, crop and album requests with results. served() fetches the bytes the stub server holds
 * for an uploaded URL, so they can be compared with the source picture.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.king.photo.activity.Ybn_AlbumActivity;
import com.king.photo.util.Bimp;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.person.ShenhuoPIC;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.UploadJuzuJinzuTujiUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Gallery;
import testsupport.Qmjy;
import testsupport.QmjyUsers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfomationTest {
	/**
	 * Holds the pictures that Gallery.install and Gallery.picture write; JUnit deletes it after
	 * each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
		// Bimp is reached through static calls, so it is cleared after each test to keep one
		// test's album picks out of the next.
		Bimp.clean();
	}

	/**
	 * Every test opens the screen this way, so each one also proves that the profile was fetched
	 * over TLS.
	 */
	private static Activity open() {
		Activity a = start(intent(EditPersonalInfomation.class));
		// The profile loads asynchronously; an empty username means the getinfo reply has not been
		// applied yet.
		Wait.until(() -> !text(a, R.id.tv_username).isEmpty());
		assertTrue(StubServer.overTls("user/getinfo"));
		return a;
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void tapDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static byte[] served(Object url) {
		String u = url.toString();
		return StubServer.file(u.substring(u.indexOf("/files/") + 7));
	}

	/**
	 * The life-photo list may be null before any life photo exists, which is why every wait checks
	 * for null before size.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> lifePhotos(Map<String, Object> u) {
		return (List<Map<String, Object>>) u.get("shenghuo");
	}

	@Test
	public void showsMyProfileFromTheServer() throws Exception {
		Map<String, Object> u = login("小红");
		// Sets the real name, sex, city code and height directly on the server before the screen
		// opens, so the screen must show the server's values.
		Qmjy.post("user", "chginfo", "usrid", (String) u.get("usrid"), "auid", (String) u.get("auid"),
				"yonghuming", QmjyUsers.b64("王小红"), "xingbie", "2", "chengshi", "1101050", "shengao", "165");
		// Loads the region data from assets before the screen opens; the city assertion below
		// depends on it to turn the code into a name.
		FileUtil.readRegionsFromAsset();
		Activity a = open();

		assertEquals("小红", text(a, R.id.tv_username));
		assertEquals("王小红", text(a, R.id.tv_realname));
		assertEquals("女", text(a, R.id.tv_sex));
		assertEquals("朝阳区", text(a, R.id.tv_city));
		// Height is shown with a cm suffix, and an identity type that was never set shows a
		// placeholder.
		assertEquals("165cm", text(a, R.id.tv_shengao));
		assertEquals(u.get("mob"), text(a, R.id.tv_userPhone));
		assertEquals("未编辑", text(a, R.id.tv_type));
	}

	@Test
	public void setsMyIdentityTypeFromThePopup() throws Exception {
		Map<String, Object> u = login("小刚");
		Activity a = open();
		a.findViewById(R.id.rl_type).performClick();
		// The type list lives in a popup window, found through the application shadow's latest
		// popup.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_choosetype);
		// Tapping position 2 sets the type shown below; the server map and the row text must both
		// change.
		types.performItemClick(null, 2, 2);

		Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("实力派", u.get("utype"));
		assertEquals("实力派", text(a, R.id.tv_type));
	}

	@Test
	public void changesMyAvatarWithAGalleryPictureCropped() throws Exception {
		Map<String, Object> u = login("小美");
		Activity a = open();
		a.findViewById(R.id.tv_edit_avatar).performClick();
		tapDialog(R.id.button_xiangce);
		Intent pick = next(a);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A content URI result from the gallery makes the screen start a crop request.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = next(a);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Gallery.picture writes a picture at the crop output path and returns that file, so its
		// bytes can be compared later.
		File cropped = Gallery.picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// String.valueOf turns an unset avatar into "null", which never starts with "http", so the
		// wait runs until the uploaded URL is stored.
		Wait.until(() -> String.valueOf(SharePreferenceUtil.getU_avatar(a)).startsWith("http"));
		// The bytes stored on the server must equal the cropped file byte for byte.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), served(SharePreferenceUtil.getU_avatar(a)));
	}

	@Test
	public void takesAndDeletesMyFrontPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Map<String, Object> u = login("小芳");
		Activity a = open();
		View delete = a.findViewById(R.id.btn_zhengmian_delete);
		// The delete button stays hidden until a front photo exists.
		assertEquals(View.GONE, delete.getVisibility());
		a.findViewById(R.id.img_1).performClick();
		tapDialog(R.id.button_xiangji);
		Intent camera = next(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture is written at the camera's output path before the camera result arrives,
		// because that result carries no data.
		Gallery.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// After the camera result, the screen starts a further request, which is answered with
		// RESULT_OK.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent());

		Wait.until(() -> delete.getVisibility() == View.VISIBLE);
		// The front photo URL is stored base64-encoded, so it is decoded before the file is
		// fetched.
		assertTrue(served(new String(Base64.getDecoder().decode(u.get("zhengmian_lj").toString()))).length > 0);
		delete.performClick();
		Wait.until(() -> delete.getVisibility() == View.GONE);
		// Deleting clears the field on the server and hides the button again.
		assertNull(u.get("zhengmian_lj"));
	}

	@Test
	public void addsLifePhotosFromTheAlbumAndDeletesOne() throws Exception {
		Map<String, Object> u = login("小丽");
		// Installs three pictures in the album; each uploaded photo is later compared with p1.png.
		Gallery.install(tmp.getRoot(), 3);
		Activity a = open();
		GridView grid = (GridView) a.findViewById(R.id.gv_edituserinfo_jinzuzhao);
		// With no life photos, tile 0 is the add tile.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_add).performClick();
		tapDialog(R.id.button_xiangce);
		// The album is built with the intent the screen started after the dialog choice.
		Activity album = Robolectric.buildActivity(Ybn_AlbumActivity.class, next(a)).setup().get();
		GridView pictures = (GridView) album.findViewById(R.id.myGrid);
		// Toggling positions 0 and 2 selects two of the three pictures.
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.toggle_button).performClick();
		pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.toggle_button).performClick();
		album.findViewById(R.id.ok_button).performClick();
		comeBack(a);

		// Waiting for the grid's item 1 to have a pid means the server's ids have reached the
		// adapter, not only the local picks.
		Wait.until(() -> lifePhotos(u) != null && lifePhotos(u).size() == 2
				&& ((ShenhuoPIC) grid.getAdapter().getItem(1)).getPid() != null);
		// Three tiles means two photos followed by the add tile.
		assertEquals(3, grid.getAdapter().getCount());
		for (Map<String, Object> pic : lifePhotos(u)) {
			assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "p1.png").toPath()), served(pic.get("url")));
		}
		// Deleting tile 0 should shift this photo to position 0.
		String kept = ((ShenhuoPIC) grid.getAdapter().getItem(1)).getPid();
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_delete).performClick();

		// After the delete, the count drops from 3 to 2: one photo plus the add tile.
		Wait.until(() -> lifePhotos(u).size() == 1 && grid.getAdapter().getCount() == 2);
		assertEquals(kept, ((ShenhuoPIC) grid.getAdapter().getItem(0)).getPid());
	}

	@Test
	public void takesALifePhotoWithTheCamera() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Map<String, Object> u = login("小拍");
		Activity a = open();
		GridView grid = (GridView) a.findViewById(R.id.gv_edituserinfo_jinzuzhao);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_add).performClick();
		tapDialog(R.id.button_xiangji);
		Intent camera = next(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries only an 8x8 bitmap in its "data" extra, and no output file is
		// written.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		Wait.until(() -> lifePhotos(u) != null && lifePhotos(u).size() == 1
				&& ((ShenhuoPIC) grid.getAdapter().getItem(0)).getPid() != null);
		assertTrue(served(lifePhotos(u).get(0).get("url")).length > 0);
	}

	@Test
	public void fifteenLifePhotosLeaveNoAddTile() throws Exception {
		Map<String, Object> u = login("小满");
		File pic = Gallery.picture(tmp.newFile("life.png"));
		// Uploads fifteen life photos straight through the upload utility instead of through the
		// screen.
		for (int i = 0; i < 15; i++) {
			UploadJuzuJinzuTujiUtils.uploadTuji(app(), pic.getPath());
		}
		Wait.until(() -> lifePhotos(u) != null && lifePhotos(u).size() == 15);
		Activity a = open();
		GridView grid = (GridView) a.findViewById(R.id.gv_edituserinfo_jinzuzhao);
		// With fifteen photos the grid holds fifteen tiles, not sixteen, so no extra add tile is
		// appended.
		Wait.until(() -> grid.getAdapter().getCount() == 15);

		// The last photo tile's add view is hidden, so no add action remains.
		assertEquals(View.GONE, grid.getAdapter().getView(14, null, grid).findViewById(R.id.item_grida_add).getVisibility());
	}
}
