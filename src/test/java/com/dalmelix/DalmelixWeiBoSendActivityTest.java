/*
 * Robolectric tests for the post composer, backed by the stub server. Pictures come from the
 * static Bimp.tempSelectBitmap list, which tests fill before the activity starts and which is
 * cleared after each test. Finished posts are read straight from the stub server's im_weibo table
 * by user id. The tests cover refusing empty posts, stored content, visibility fields, and picture
 * slots. They also cover the camera and album actions reached through the private popup.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiBoSendActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void clean() {
		// tempSelectBitmap is static, so without clearing it, pictures from one test would carry
		// into the next.
		Bimp.clean();
	}

	private static Bitmap bitmap() {
		return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
	}

	private static Map<String, Object> postOf(String uid) {
		// The table is read while holding the StubServer class lock. The first row whose u_id
		// matches is returned, or null when the user has not posted.
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table("im_weibo").values()) {
				if (uid.equals(r.get("u_id"))) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * Reads the private pop field by reflection and looks up a button inside its content view.
	 */
	private static android.view.View popup(DalmelixWeiBoSendActivity a, int id) throws Exception {
		java.lang.reflect.Field f = DalmelixWeiBoSendActivity.class.getDeclaredField("pop");
		f.setAccessible(true);
		return ((PopupWindow) f.get(a)).getContentView().findViewById(id);
	}

	@Test
	public void emptyPostIsRefused() {
		String uid = ImWeibo.user("空");
		DalmelixWeiBoSendActivity a = Robolectric.buildActivity(DalmelixWeiBoSendActivity.class).setup().get();
		// The top-right button sends the post.
		a.findViewById(R.id.dalmelix_top_right).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(null, postOf(uid));
	}

	@Test
	public void publishesTextWithFaceAndPictureForEveryone() {
		String uid = ImWeibo.user("发");
		ImageItem pic = new ImageItem();
		pic.setBitmap(bitmap());
		Bimp.tempSelectBitmap.add(pic);
		DalmelixWeiBoSendActivity a = Robolectric.buildActivity(DalmelixWeiBoSendActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_weibo_send_text)).setText("今天");
		GridView faces = (GridView) a.findViewById(R.id.gv_weibo_send_face);
		// Tapping face 3 appends its tag, so the text "今天" becomes the stored content "今天[/3]".
		faces.performItemClick(null, 3, 3);
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = postOf(uid);
		assertEquals("今天[/3]", row.get("content"));
		// The one selected picture is uploaded into pic1, so pic2 stays empty.
		assertEquals("1", row.get("is_public"));
		assertTrue(((String) row.get("pic1")).startsWith("/files/"));
		assertEquals("", row.get("pic2"));
		// A successful post clears the shared picture selection.
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
	}

	@Test
	public void selfOnlyPostIsShownToMeOnly() {
		String uid = ImWeibo.user("私");
		DalmelixWeiBoSendActivity a = Robolectric.buildActivity(DalmelixWeiBoSendActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_weibo_send_text)).setText("只给自己");
		// Choosing setting 3 is stored as is_public "0" and is_friend "1", with include_ids
		// holding only the author's own id.
		a.findViewById(R.id.img_weibo_send_setting_3).performClick();
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(a::isFinishing);
		Map<String, Object> row = postOf(uid);
		assertEquals("0", row.get("is_public"));
		assertEquals("1", row.get("is_friend"));
		assertEquals(uid, row.get("include_ids"));
	}

	@Test
	public void noVisibilityChosenIsRefused() {
		String uid = ImWeibo.user("无");
		DalmelixWeiBoSendActivity a = Robolectric.buildActivity(DalmelixWeiBoSendActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_weibo_send_text)).setText("谁都不给");
		// Tapping setting 1 turns off the public range, which is on by default as the previous
		// test's is_public "1" shows, so no range remains.
		a.findViewById(R.id.img_weibo_send_setting_1).performClick();
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(() -> "至少选择一个发布范围".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, postOf(uid));
	}

	@Test
	public void cameraAddsPicturesUpToNine() throws Exception {
		ImWeibo.user("拍");
		// Eight pictures are chosen beforehand, then two camera shots are returned. The total must
		// stop at nine, and the grid must show all nine.
		for (int i = 0; i < 8; i++) {
			ImageItem pic = new ImageItem();
			pic.setBitmap(bitmap());
			Bimp.tempSelectBitmap.add(pic);
		}
		DalmelixWeiBoSendActivity a = Robolectric.buildActivity(DalmelixWeiBoSendActivity.class).setup().get();
		for (int shot = 0; shot < 2; shot++) {
			popup(a, R.id.item_popupwindows_camera).performClick();
			Intent camera = shadowOf(a).getNextStartedActivity();
			assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
		}
		assertEquals(9, Bimp.tempSelectBitmap.size());
		GridView grid = (GridView) a.findViewById(R.id.gv_weibo_send_imgs);
		assertEquals(9, grid.getAdapter().getCount());
	}

	@Test
	public void albumButtonOpensTheAlbum() throws Exception {
		ImWeibo.user("册");
		DalmelixWeiBoSendActivity a = Robolectric.buildActivity(DalmelixWeiBoSendActivity.class).setup().get();
		popup(a, R.id.item_popupwindows_Photo).performClick();
		assertEquals(AlbumActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
