/*
 * Tests the photo viewer, which is given two encoded addresses of pictures stored on the stub. It
 * shows an index label that follows the pager, and pressing download saves the picture on screen
 * to external storage. The test counts the download folder's files first and then waits for
 * exactly one new one.
 */
package com.lorlarix.qmjy.activity.findwork;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhotoView_Weibo_ActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static String png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Stores a real 4x4 PNG so the viewer loads valid image data; keepFile returns its
		// address.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return StubServer.keepFile("photo.png", out.toByteArray());
	}

	@Test
	public void swipesAndDownloadsThePictureShown() {
		ArrayList<String> pics = new ArrayList<String>();
		pics.add(TextUtil.CCEncodeBase64(png()));
		pics.add(TextUtil.CCEncodeBase64(png()));
		Class<Activity> screen = FindSupport.screen("com.lorlarix.qmjy.activity.findwork.PhotoView_Weibo_Activity");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pic_list", pics).putExtra("pic_index", 0)
				.putExtra("pic_interface_type", 2);
		Activity a = Robolectric.buildActivity(screen, i).setup().get();
		// The label is one-based: index 0 shows 1 / 2, and after paging to item 1 it shows 2 / 2.
		assertEquals("1 / 2", ((TextView) a.findViewById(R.id.tv_photo_weibo_index)).getText().toString());
		((ViewPager) a.findViewById(R.id.page_photo_weibo)).setCurrentItem(1);
		assertEquals("2 / 2", ((TextView) a.findViewById(R.id.tv_photo_weibo_index)).getText().toString());

		// The download writes under FileUtils.SDPATH, so external storage is reported mounted
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(com.dalmelix.util.FileUtils.SDPATH + "ceyuim/ImageDownload");
		// The folder may already hold files from earlier runs, so success means one more than this
		// count. list() is null while the folder is missing, which the wait allows for.
		int before = dir.exists() ? dir.list().length : 0;
		a.findViewById(R.id.btn_photo_weibo_download).performClick();
		Wait.until(() -> dir.list() != null && dir.list().length == before + 1);
	}
}
