/*
 * Tests the crew details screen, reached the way a user reaches it. The crew list is opened, the
 * details button in its adapter row 1 is tapped, and the started intent launches the details
 * screen. Crew helpers create users and crews on the stub server and log a user in either as an
 * ordinary user or as owner; the list's is_daoyan extra matches that choice. For an actor, the
 * right title button toggles a collection entry on the server. For the owner, it opens the edit
 * screen, whose save rewrites the crew record.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

/**
 * ConscryptMode OFF keeps Robolectric from installing its Conscrypt security provider for this
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JuZuXiangQing_JianZuActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Opens the newest crew's details from the crew list, as its "详情" button does. */
	static Activity details(boolean mine) {
		// The is_daoyan extra must match how the user was logged in.
		Activity list = Crew.start("CreateGroupXuQiuActivity", Crew.intent("CreateGroupXuQiuActivity").putExtra("is_daoyan", mine));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_creategroup)).getRefreshableView();
		// Waits until the adapter holds more than two entries, so that position 1 exists and holds
		// a loaded row.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_juzuxiangqing).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		return Crew.start("JuZuXiangQing_JianZuActivity", next);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Scans every collection row and is true if any row pairs this user with this crew.
	 */
	private static boolean collected(String usrid, String jzid) {
		for (Map<String, Object> c : StubServer.table("collection").values()) {
			if (usrid.equals(c.get("usrid")) && jzid.equals(c.get("juzuid"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void actorSeesCrewAndCollectsIt() throws Exception {
		// Index 0 of each returned array is the id, used as usrid for users and as the juzu table
		// key for crews.
		String[] crew = Crew.crew(Crew.user(new HashMap<String, Object>()), "山海剧组");
		String[] actor = Crew.user(new HashMap<String, Object>());
		Crew.login(actor, false);
		Activity a = details(false);
		assertEquals("山海剧组", text(a, R.id.et_juzuxq_title));
		assertEquals("网剧", text(a, R.id.et_juzuxq_leixing));
		assertEquals("横店", text(a, R.id.et_juzuxq_paishedidian));
		// The crew was created with one role, shown both in the header count and in the list.
		assertEquals("角色列表(1)", text(a, R.id.tv_juzuxq_actorsnum));
		assertEquals(1, ((ListView) a.findViewById(R.id.listview_juzuxq_actors)).getAdapter().getCount());

		TextView right = (TextView) a.findViewById(R.id.tv_global_right);
		// The label contains a space and is matched exactly; it switches to the cancel label once
		// the server accepts.
		assertEquals("收 藏", right.getText().toString());
		right.performClick();
		// Each click toggles the state: the first adds the collection row over TLS, the second
		// removes it.
		Wait.until(() -> "取消收藏".equals(right.getText().toString()));
		assertTrue(StubServer.overTls("collection/tjsc"));
		assertTrue(collected(actor[0], crew[0]));
		right.performClick();
		Wait.until(() -> "收 藏".equals(right.getText().toString()));
		assertFalse(collected(actor[0], crew[0]));
	}

	@Test
	public void ownerEditsCrew() throws Exception {
		String[] owner = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(owner, "旧名剧组");
		Crew.login(owner, true);
		Activity a = details(true);
		TextView right = (TextView) a.findViewById(R.id.tv_global_right);
		// The owner's button carries tag "1", and a click on it then starts the edit screen.
		assertEquals("1", right.getTag());
		right.performClick();
		Activity edit = Crew.start("EditJuZuActivity", shadowOf(a).getNextStartedActivity());
		assertEquals("网剧", text(edit, R.id.et_editJuzu_leixing));
		((TextView) edit.findViewById(R.id.et_editJuzu_title)).setText("新名剧组");
		edit.findViewById(R.id.tv_global_right).performClick();
		Wait.until(edit::isFinishing);
		Map<String, Object> saved = StubServer.table("juzu").get(crew[0]);
		// Both the changed title and the unchanged type are saved encoded with
		// TextUtil.CCEncodeBase64.
		assertEquals(TextUtil.CCEncodeBase64("新名剧组"), saved.get("title"));
		assertEquals(TextUtil.CCEncodeBase64("网剧"), saved.get("type"));
		// The details screen shows the new title after the editor finishes.
		Wait.until(() -> "新名剧组".equals(text(a, R.id.et_juzuxq_title)));
	}
}
