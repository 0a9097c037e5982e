/*
 * Checks the crew editing screen against StubServer's juzu table. edit fetches a crew's details as
 * the server returns them, logs the owner in, and opens EditJuZuActivity with the first data entry
 * as its bean. One test clears a required field and checks that nothing is saved. The other adds a
 * camera photo to the gallery grid and deletes it, following both the stored picture path and the
 * count label.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.EditJuzuBean;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EditJuZuActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static Activity edit(String[] owner, String jzid) throws Exception {
		// owner[0] and owner[1] go out as usrid and auid, and the jzxq reply is parsed with Gson
		// into EditJuzuBean.
		EditJuzuBean details = new Gson().fromJson(Crew.post("juzu", "jzxq", "usrid", owner[0], "auid", owner[1], "jzid", jzid).toString(), EditJuzuBean.class);
		Crew.login(owner, true);
		// The bean extra carries data entry 0, so the screen starts already filled from the stored
		// crew.
		return Crew.start("EditJuZuActivity", Crew.intent("EditJuZuActivity").putExtra("bean", details.getData().get(0)));
	}

	@Test
	public void missingFieldIsRefused() throws Exception {
		String[] owner = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(owner, "留名剧组");
		Activity a = edit(owner, crew[0]);
		((TextView) a.findViewById(R.id.et_editJuzu_gongsi)).setText("");
		a.findViewById(R.id.tv_global_right).performClick();
		// The refusal happens before any request, so the toast is read at once with no wait.
		assertEquals("请完善必要信息", ShadowToast.getTextOfLatestToast());
		// The company column still holds the encoded value Crew.crew created the crew with, so the
		// cleared field never reached the server.
		assertEquals(TextUtil.CCEncodeBase64("星河影业"), StubServer.table("juzu").get(crew[0]).get("gongsi"));
	}

	@Test
	public void photoTakenIsUploadedThenDeleted() throws Exception {
		String[] owner = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(owner, "图集剧组");
		Activity a = edit(owner, crew[0]);
		GridView grid = (GridView) a.findViewById(R.id.gv_juzu_edit_pic);
		TextView count = (TextView) a.findViewById(R.id.tv_editJuzu_tuji);

		// External storage is set to mounted before the add tile is tapped, so the camera path
		// sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With no photos, position 0 of the grid is the add tile.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_xiangji).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		// The camera answer carries a 4x4 bitmap in the data extra, and the screen uploads it.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, shot);
		// The test keeps this row map and re-reads it in the waits below, relying on it reflecting
		// later server changes.
		Map<String, Object> saved = StubServer.table("juzu").get(crew[0]);
		// The upload is asynchronous, so the test waits until pic1_lj is filled and the label
		// reads 图集（1）.
		Wait.until(() -> saved.get("pic1_lj") != null && "图集（1）".equals(count.getText().toString()));
		assertTrue(((String) saved.get("pic1_lj")).length() > 0);

		// After the upload, item 0 is the photo, and its delete button removes it.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_delete).performClick();
		Wait.until(() -> "".equals(saved.get("pic1_lj")) && "图集（0）".equals(count.getText().toString()));
		// Only the add tile is left.
		assertEquals(1, grid.getAdapter().getCount());
	}
}
