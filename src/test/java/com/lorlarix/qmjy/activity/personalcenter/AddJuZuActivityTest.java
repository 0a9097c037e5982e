/*
 * Tests creating a crew. form logs in a fresh user as a director and fills every crew field. The
 * main test then adds a role through AddActorActivity, attaches a photo by way of
 * Bimp.tempSelectBitmap, and saves. It checks the juzu row, the stored file, and that the role's
 * zhaoyanyuan row points at the new crew. The other tests check the refusals when there is no role
 * or the role has no title.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddJuZuActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Setting text through TextView covers both the EditText fields and the plain date views.
	 */
	private static void fill(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static Activity form() {
		Crew.login(Crew.user(new HashMap<String, Object>()), true);
		Activity a = Crew.start("AddJuZuActivity", Crew.intent("AddJuZuActivity"));
		fill(a, R.id.et_addjuzu_title, "夏日剧组");
		fill(a, R.id.et_addjuzu_gongsi, "晴天影业");
		fill(a, R.id.et_addjuzu_leixing, "网剧");
		fill(a, R.id.et_addjuzu_playtype, "网络");
		fill(a, R.id.et_addjuzu_paishedidian, "象山");
		fill(a, R.id.et_addjuzu_genggai, "海边的故事");
		fill(a, R.id.tv_addjuzu_time_start, "2030-06-01");
		fill(a, R.id.tv_addjuzu_time_end, "2030-08-01");
		return a;
	}

	@Test
	public void createsCrewWithRoleAndPhoto() throws Exception {
		Activity a = form();
		a.findViewById(R.id.btn_addjuzu_addactors).performClick();
		ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
		// A role added before its crew exists is created with jzid "0"; the last assertion checks
		// that it later gets the crew's jzid.
		assertEquals("0", add.intent.getStringExtra("jzid"));

		Activity role = Crew.start("AddActorActivity", add.intent);
		fill(role, R.id.et_addactor_title, "救生员");
		fill(role, R.id.et_addactor_cont, "会游泳");
		role.findViewById(R.id.tv_global_right).performClick();
		Wait.until(role::isFinishing);
		// The role editor's result is delivered by hand; after that the list has one row and the
		// save button is enabled.
		shadowOf(a).receiveResult(add.intent, shadowOf(role).getResultCode(), shadowOf(role).getResultIntent());
		assertEquals(1, ((ListView) a.findViewById(R.id.listview_addjuzu_actors)).getAdapter().getCount());
		assertTrue(a.findViewById(R.id.tv_global_right).isEnabled());

		File photo = File.createTempFile("still", ".png");
		// Three bytes, so the upload can be checked by its exact length below.
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		ImageItem picked = new ImageItem();
		picked.setImagePath(photo.getPath());
		// Items in this list are taken as the chosen photos, so adding one before saving attaches
		// this file.
		Bimp.tempSelectBitmap.add(picked);
		a.findViewById(R.id.tv_global_right).performClick();
		Wait.until(a::isFinishing);

		Map<String, Object> crew = null;
		// Crew ids are assigned by the server, so the new row is found by its encoded title.
		for (Map<String, Object> c : StubServer.table("juzu").values()) {
			if (TextUtil.CCEncodeBase64("夏日剧组").equals(c.get("title"))) {
				crew = c;
			}
		}
		// The typed play type is stored as a code rather than the text, and the dates stay plain.
		assertEquals("3", crew.get("play_type"));
		assertEquals("2030-06-01", crew.get("dq_from"));
		String url = TextUtil.CCDecodeBase64((String) crew.get("pic1_lj"));
		// Once the link is decoded, the text after "/files/" (7 characters) names the stored file,
		// which must be 3 bytes long.
		assertEquals(3, StubServer.file(url.substring(url.indexOf("/files/") + 7)).length);
		// The editor's result carries a ZhaoYanYuanBean under "juese"; its zyyid finds the saved
		// role row.
		ZhaoYanYuanBean juese = (ZhaoYanYuanBean) shadowOf(role).getResultIntent().getSerializableExtra("juese");
		Map<String, Object> saved = StubServer.table("zhaoyanyuan").get(juese.getZyyid());
		assertEquals(crew.get("jzid"), saved.get("jzid"));
	}

	@Test
	public void refusedWithoutRole() {
		Activity a = form();
		// performClick runs the listener even on a disabled view, so the toast and the unchanged
		// table count test the screen's own guard.
		assertFalse(a.findViewById(R.id.tv_global_right).isEnabled());
		int crews = StubServer.table("juzu").size();
		a.findViewById(R.id.tv_global_right).performClick();
		assertEquals("至少添加一个角色", ShadowToast.getTextOfLatestToast());
		assertEquals(crews, StubServer.table("juzu").size());
	}

	@Test
	public void roleNeedsTitle() {
		Crew.login(Crew.user(new HashMap<String, Object>()), true);
		Activity role = Crew.start("AddActorActivity", Crew.intent("AddActorActivity").putExtra("jzid", "0"));
		int roles = StubServer.table("zhaoyanyuan").size();
		role.findViewById(R.id.tv_global_right).performClick();
		assertEquals("请填写角色名称", ShadowToast.getTextOfLatestToast());
		assertFalse(role.isFinishing());
		// An untitled role is neither saved nor allowed to close the editor.
		assertEquals(roles, StubServer.table("zhaoyanyuan").size());
	}
}
