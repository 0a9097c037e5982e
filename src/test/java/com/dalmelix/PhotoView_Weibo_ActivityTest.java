/*
 * Checks the weibo picture viewer against the stub server. A post with one uploaded PNG yields a
 * picture path, and the activity opens at a chosen index of a picture list. The download button
 * then saves that picture and reports it in a toast. The server is started once for the class.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PhotoView_Weibo_ActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Encodes a 4x4 RGB image as PNG bytes with javax.imageio, so the upload is an image that can
	 * actually be decoded.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void showsThePictureTappedAndSavesIt() throws Exception {
		String id = ImWeibo.post(ImWeibo.user("图"), "两张图", png());
		ArrayList<String> pics = new ArrayList<String>();
		// A first entry with no file behind it; opening at index 1 shows the list's second, real
		// picture.
		pics.add("/files/none.jpg");
		pics.add((String) ImWeibo.row(id).get("pic1"));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoView_Weibo_Activity.class).putExtra("pic_list", pics)
				.putExtra("pic_index", 1);
		PhotoView_Weibo_Activity a = Robolectric.buildActivity(PhotoView_Weibo_Activity.class, i).setup().get();
		// The label is 1-based over the list size: pic_index 1 of 2 entries reads 2 / 2.
		assertEquals("2 / 2", ((TextView) a.findViewById(R.id.tv_photo_weibo_index)).getText().toString());
		a.findViewById(R.id.btn_photo_weibo_download).performClick();
		// The download finishes off the click, so the test waits for its toast, whose text begins
		// with the 1-based picture number.
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("第2张图片下载成功"));
	}
}
