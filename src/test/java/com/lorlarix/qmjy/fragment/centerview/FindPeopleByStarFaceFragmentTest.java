/*
 * Checks the star-face search path. A star row is written into the mingxing table, one actor is
 * tied to its id and another is not. The star grid, the similar-actors screen and the profile
 * intent are then walked in turn. The second screen is built by hand from the intent the first one
 * started, so both run in one test and the similar list can be checked to hold only the tied
 * actor.
 */
package com.lorlarix.qmjy.fragment.centerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.FindPeopleStarFaceAdapter;
import com.lorlarix.qmjy.adapter.SimAdapter;
import com.lorlarix.qmjy.bean.findpeople.simlar.SimData;
import com.lorlarix.qmjy.bean.findpeople.star.StarBean;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPeopleByStarFaceFragmentTest {
	/**
	 * Application context the login helper writes to.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static GridView grid(Activity a, int id) {
		// Both grids sit inside pull-to-refresh wrappers; the inner GridView carries the adapter.
		return ((PullToRefreshGridView) a.findViewById(id)).getRefreshableView();
	}

	/** Stars are kept by the server only: the app has no way to add one. */
	private static Map<String, Object> star(String name) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		// mxid comes from nextId and is also the key. The name and picture path are stored
		// CCEncodeBase64-encoded.
		s.put("mxid", StubServer.nextId("mingxing"));
		s.put("mingxing", TextUtil.CCEncodeBase64(name));
		s.put("pic1_lj", TextUtil.CCEncodeBase64("http://api.example/files/none.png"));
		StubServer.table("mingxing").put((String) s.get("mxid"), s);
		return s;
	}

	@Test
	public void starLeadsToActorsWhoLookLikeItThenToTheirProfile() throws Exception {
		FindSupport.login(ctx, FindSupport.user("导演己", 1, "31岁-40岁", false, null));
		Map<String, Object> star = star("某明星");
		// The last argument ties this actor to the star's mxid. The other actor gets null and must
		// not appear among the similar actors.
		Map<String, Object> alike = FindSupport.user("像明星的演员", 2, "21岁-30岁", true, (String) star.get("mxid"));
		FindSupport.user("不像的演员", 2, "21岁-30岁", true, null);
		FragmentActivity a = FindSupport.host("com.lorlarix.qmjy.fragment.centerview.FindPeopleByStarFaceFragment");
		// Waits only for an adapter to exist, then checks that the star is its first item.
		Wait.until(() -> grid(a, R.id.gv_findStarFace).getAdapter() != null);
		FindPeopleStarFaceAdapter stars = (FindPeopleStarFaceAdapter) grid(a, R.id.gv_findStarFace).getAdapter();
		assertEquals(star.get("mxid"), ((StarBean) stars.getItem(0)).getMxid());
		// A null view is enough here: the item listener is given position 0 and id 0.
		grid(a, R.id.gv_findStarFace).performItemClick(null, 0, 0);
		Intent similar = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.findpeople.SimlarActorActivity", FindSupport.screenOf(similar));

		// Starts the screen named by the intent's component, passing that same intent so its
		// extras reach it.
		Activity s = Robolectric.buildActivity(FindSupport.<Activity>screen(FindSupport.screenOf(similar)), similar).setup().get();
		// The expected title holds the star's name as given to star(), read back from its encoded
		// form.
		assertEquals("与某明星相似的演员", ((TextView) s.findViewById(R.id.title)).getText().toString());
		Wait.until(() -> grid(s, R.id.gv_findsimlar).getAdapter() != null);
		SimAdapter people = (SimAdapter) grid(s, R.id.gv_findsimlar).getAdapter();
		// Exactly one entry: the untied actor is left out.
		assertEquals(1, people.getCount());
		assertEquals(alike.get("usrid"), ((SimData) people.getItem(0)).getUserinfo().getUsrid());
		grid(s, R.id.gv_findsimlar).performItemClick(null, 0, 0);
		Intent profile = shadowOf(s).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity", FindSupport.screenOf(profile));
		// The profile gets the actor's usrid as position.
		assertEquals(alike.get("usrid"), profile.getStringExtra("position"));
	}
}
