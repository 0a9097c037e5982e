/*
 * Walks through ShowJuZuActivity and the ShowJueSeActivity it leads to. A crew and a role are put
 * directly into StubServer's juzu and zhaoyanyuan tables, and the crew list is loaded. Choosing a
 * crew's radio button and moving on opens the role list with the same header. Choosing a role and
 * finishing then changes the role's type from "0" to "1". The second test covers the toasts shown
 * when nothing is chosen and the screens that the new-crew and new-role buttons start.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ShowJuZuActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Holds every controller made by build(), in creation order.
	 */
	private final List<ActivityController<? extends Activity>> open = new ArrayList<ActivityController<? extends Activity>>();

	/** The screens stay on the event bus until destroyed: close them so later tests' events don't reach them. */
	@After
	public void close() {
		for (ActivityController<? extends Activity> c : open) {
			// Each screen is taken through pause, stop and destroy in lifecycle order, including
			// screens that already finished themselves.
			c.pause().stop().destroy();
		}
	}

	private Activity build(Class<? extends Activity> screen, Intent intent) {
		// Builds each screen from an intent and sets it up to resumed. The role screen is built
		// from the intent the crew screen started, so it gets exactly the extras that screen
		// passed.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
		open.add(c);
		return c.get();
	}

	/** One crew of the user with one role (crews and roles are added on other screens). */
	private static Map<String, Object> crewWithRole(Map<String, Object> me, String crewTitle, String roleTitle) {
		// The crew and the role get ids from separate counters. The role's jzid links it to the
		// crew, and type "0" is its value before the test runs.
		String jzid = StubServer.nextId("juzu");
		Map<String, Object> crew = new LinkedHashMap<String, Object>();
		crew.put("jzid", jzid);
		crew.put("usrid", me.get("usrid"));
		crew.put("title", TextUtil.CCEncodeBase64(crewTitle));
		crew.put("pic1_lj", TextUtil.CCEncodeBase64("http://api.example/files/crew" + jzid + ".jpg"));
		StubServer.table("juzu").put(jzid, crew);
		String zyyid = StubServer.nextId("zhaoyanyuan");
		Map<String, Object> role = new LinkedHashMap<String, Object>();
		role.put("zyyid", zyyid);
		role.put("jzid", jzid);
		role.put("title", TextUtil.CCEncodeBase64(roleTitle));
		role.put("cont", TextUtil.CCEncodeBase64("男主角"));
		role.put("type", "0");
		StubServer.table("zhaoyanyuan").put(zyyid, role);
		return role;
	}

	private static ListView loaded(final Activity a, int id) {
		final ListView lv = (ListView) a.findViewById(id);
		// The lists load after the screen opens, so this waits for an adapter with at least one
		// row.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	@Test
	public void entersARoleOfMyCrew() throws Exception {
		Map<String, Object> me = Show17.user("团长", 0);
		Show17.login(me);
		Map<String, Object> role = crewWithRole(me, "山城剧组", "侦探");
		Activity crews = build(Show17.screen("ShowJuZuActivity"), new Intent(RuntimeEnvironment.getApplication(), Show17.screen("ShowJuZuActivity")));

		ListView lv = loaded(crews, R.id.listView1_shuju);
		// Clicks the radio button in a fresh row view from the adapter. The header then shows the
		// crew title with 剧组 appended, which gives 山城剧组剧组.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.radio_select_btn).performClick();
		assertEquals("山城剧组剧组", ((TextView) crews.findViewById(R.id.porint)).getText().toString());
		crews.findViewById(R.id.textView4_xiayibu).performClick();
		Intent next = shadowOf(crews).getNextStartedActivity();
		// The crew screen finishes once it has started the role screen.
		assertTrue(crews.isFinishing());

		Activity roles = build(Show17.screen("ShowJueSeActivity"), next);
		assertEquals("山城剧组剧组", ((TextView) roles.findViewById(R.id.porint_juese)).getText().toString());
		ListView rl = loaded(roles, R.id.listView1_juse);
		rl.getAdapter().getView(0, null, rl).findViewById(R.id.radio_select_btn).performClick();
		roles.findViewById(R.id.textView4_wancheng).performClick();
		// Finishing waits on the server request. role is the live server row, so its type is read
		// after the screen closes.
		Wait.until(roles::isFinishing);
		assertEquals("1", role.get("type"));
	}

	@Test
	public void nothingChosenAndNewCrewOrRole() throws Exception {
		Map<String, Object> me = Show17.user("新人", 0);
		Show17.login(me);
		Map<String, Object> role = crewWithRole(me, "新剧组", "路人");
		Activity crews = build(Show17.screen("ShowJuZuActivity"), new Intent(RuntimeEnvironment.getApplication(), Show17.screen("ShowJuZuActivity")));
		loaded(crews, R.id.listView1_shuju);

		// Next, with no crew chosen, only shows a toast.
		crews.findViewById(R.id.textView4_xiayibu).performClick();
		assertEquals("您还没有选择剧组", ShadowToast.getTextOfLatestToast());
		crews.findViewById(R.id.textView2_new_juzu).performClick();
		assertEquals("AddJuZuActivity", Show17.started(crews));

		ListView lv = (ListView) crews.findViewById(R.id.listView1_shuju);
		// Once the crew is chosen, next starts the role screen, which is then built from that
		// intent.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.radio_select_btn).performClick();
		crews.findViewById(R.id.textView4_xiayibu).performClick();
		Activity roles = build(Show17.screen("ShowJueSeActivity"), shadowOf(crews).getNextStartedActivity());
		roles.findViewById(R.id.textView4_wancheng).performClick();
		assertEquals("您还没有选择角色", ShadowToast.getTextOfLatestToast());
		roles.findViewById(R.id.textView2_new_juese).performClick();
		Intent add = shadowOf(roles).getNextStartedActivity();
		assertTrue(add.getComponent().getClassName().endsWith("AddActorActivity"));
		// The add-role intent carries the crew's jzid as a String extra.
		assertEquals(role.get("jzid"), add.getStringExtra("jzid"));
	}
}
