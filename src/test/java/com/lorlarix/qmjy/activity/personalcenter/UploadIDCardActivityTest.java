/*
 * Checks uploading an ID card photo through the gallery-and-crop flow, and that committing with no
 * photo is refused. It uses Profile's static helpers to log in a new user and start screens.
 * closeAll runs after each test so screens opened by one test don't carry into the next. The
 * picking and cropping activities never run; the test answers their intents itself with
 * receiveResult.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Gallery;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UploadIDCardActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void uploadsMyIdCardPhotoCroppedFromTheGallery() throws Exception {
		Map<String, Object> u = login("小卡");
		Activity a = start(intent(UploadIDCardActivity.class));
		// Tapping the photo opens a chooser dialog, and its album button starts the pick intent
		// answered below with a content Uri.
		a.findViewById(R.id.iv_uploadIDCard).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_xiangce).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
		// A picked image leads straight to a crop request, whose aspectX of 3 the test checks.
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals(3, crop.getIntExtra("aspectX", 0));
		// Writes a picture into the file the crop intent names as EXTRA_OUTPUT, so a file exists
		// there when the crop result arrives.
		Gallery.picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		a.findViewById(R.id.btn_uploadIDCardCommit).performClick();

		// Commit finishes the screen once the upload is done. The path the server stored on the
		// user must then match the one saved in prefs, and the result code must be the one the
		// screen sets.
		Wait.until(a::isFinishing);
		assertEquals(u.get("shenzheng_lj"), SharePreferenceUtil.getU_IDCard(app()));
		assertEquals(4371, shadowOf(a).getResultCode());
	}

	@Test
	public void noPhotoNoUpload() throws Exception {
		Map<String, Object> u = login("小空");
		Activity a = start(intent(UploadIDCardActivity.class));
		a.findViewById(R.id.btn_uploadIDCardCommit).performClick();

		assertEquals("身份证照片不可为空", ShadowToast.getTextOfLatestToast());
		// Both must stay false: the screen stays open, and the user map gets no shenzheng_lj.
		assertFalse(a.isFinishing() || u.containsKey("shenzheng_lj"));
	}
}
