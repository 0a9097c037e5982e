/*
 * Fills in the CompetitivePlay form step by step and checks that submitting writes a jingyanxiu
 * row to StubServer. Submit is tried first with nothing filled in, then with text but no cover,
 * and each time must stop with a toast. The cover comes through the gallery-then-crop path, whose
 * result file the test writes itself, and the crew is chosen from a dialog listing the user's
 * crews. The last submit must finish the screen, store the Base64 title and text with the crew id,
 * and leave no temporary cover file.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CompetitivePlayTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void createsACompetitionWithCoverAndCrew() throws Exception {
		Map<String, Object> me = Show17.user("发起人", 0);
		Show17.login(me);
		String jzid = StubServer.nextId("juzu");
		Map<String, Object> crew = new LinkedHashMap<String, Object>();
		crew.put("jzid", jzid);
		crew.put("usrid", me.get("usrid"));
		crew.put("title", TextUtil.CCEncodeBase64("追梦剧组"));
		// This crew belongs to the logged-in user and is expected as row 0 of the crew dialog.
		StubServer.table("juzu").put(jzid, crew);
		final Activity a = Show17.open("CompetitivePlay", null);

		a.findViewById(R.id.button1_submit).performClick();
		// Toast texts are compared exactly, so any change of wording in the screen breaks these
		// asserts.
		assertEquals("竞演标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.editText1_title)).setText("毕业季");
		((EditText) a.findViewById(R.id.editText2_instructions)).setText("拍一段毕业短片");
		a.findViewById(R.id.button1_submit).performClick();
		assertEquals("竞演封面不能为空", ShadowToast.getTextOfLatestToast());

		// the cover: pick from the gallery, then the crop screen writes its result into the screen's file
		a.findViewById(R.id.imageView1_tianjia_fengmian).performClick();
		// The cover click opens a dialog whose gallery button starts an ACTION_PICK intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_xiangce).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Robolectric runs no gallery; receiveResult hands the screen a content uri as if one were
		// picked, and the screen answers by starting the crop intent.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop target is the screen's private tempFile field, read by reflection; the test
		// writes an 8x8 JPEG there and then returns RESULT_OK with an empty intent, so the screen
		// must take the picture from that file.
		Field f = a.getClass().getDeclaredField("tempFile");
		f.setAccessible(true);
		try (FileOutputStream out = new FileOutputStream((File) f.get(a))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());

		a.findViewById(R.id.linearLayout_find_name).performClick();
		// The crew list loads after the click, so the test waits for both the list view and its
		// adapter before picking row 0.
		Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listView1_group_name) != null
				&& ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1_group_name)).getAdapter() != null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1_group_name)).performItemClick(null, 0, 0);
		assertEquals("追梦剧组", ((EditText) a.findViewById(R.id.editText3_name)).getText().toString());

		a.findViewById(R.id.button1_submit).performClick();
		Wait.until(a::isFinishing);
		// The new row is found by the user's usrid; findFirst().get() fails the test with
		// NoSuchElementException if none was written.
		Map<String, Object> row = StubServer.table("jingyanxiu").values().stream()
				.filter(r -> me.get("usrid").equals(r.get("usrid"))).findFirst().get();
		assertEquals(TextUtil.CCEncodeBase64("毕业季"), row.get("title"));
		assertEquals(TextUtil.CCEncodeBase64("拍一段毕业短片"), row.get("cont"));
		assertEquals(jzid, row.get("jzid"));
		// The same tempFile field is read again after submit, and the file must be gone.
		assertFalse(((File) f.get(a)).exists());
	}
}
