/*
 * Checks the director's view of submissions to his crews, and holds the seeding helper that the
 * actor test shares. submission builds a director, a crew and an actor with a work, then writes
 * one row straight into StubServer's yaoyue_jyx table. The test logs in as the returned director,
 * waits for the list to fill, and checks the row's texts and the crew it opens.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlarix.qmjy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TouGao_DirectorActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A submission to a crew's experience show (no request of the app adds one); returns {director, actor, crew}. */
	static String[][] submission(String crewTitle) throws Exception {
		// Crew.user's array gives the director's user id at 0 and auth id at 1, the order in which
		// the post below sends them as usrid and auid.
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(director, crewTitle);
		// Posts to zhaoyanyuan with the director's ids and the crew's second id as zyyid. Of the
		// crew array, index 0 is the id later stored as jzid and index 1 the id sent as zyyid and
		// stored as jyid.
		Crew.post("zhaoyanyuan", "xg", "usrid", director[0], "auid", director[1], "zyyid", crew[1], "type", "1");
		String[] actor = ActorXiangqingActivityTest.actorWithWork(true);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		// The id comes from nextId for the same table and serves both as the row's id field and as
		// its key, so a lookup by id finds the row.
		String id = StubServer.nextId("yaoyue_jyx");
		row.put("id", id);
		// usr names the actor and usrcreator the director; the actor test and the director test
		// each log in as one of them, and both expect this row.
		row.put("usr", actor[0]);
		row.put("usrcreator", director[0]);
		row.put("jzid", crew[0]);
		row.put("jyid", crew[1]);
		StubServer.table("yaoyue_jyx").put(id, row);
		return new String[][] { director, actor, crew };
	}

	@Test
	public void directorSeesSubmissionsToHisCrews() throws Exception {
		String[][] s = submission("试镜剧组");
		Crew.login(s[0], true);
		Activity a = Crew.start("TouGao_DirectorActivity", Crew.intent("TouGao_DirectorActivity"));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_tougao_director)).getRefreshableView();
		// As in the actor test, 3 entries means the one submission sits at position 1.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("李四", ((TextView) row.findViewById(R.id.tv_tougao_director_username)).getText().toString());
		assertEquals("试镜剧组", ((TextView) row.findViewById(R.id.tv_tougao_director_juzutitle)).getText().toString());
		// The expected role title begins with the crew title passed to submission above.
		assertEquals("试镜剧组男主", ((TextView) row.findViewById(R.id.tv_tougao_jingyanxiu_title)).getText().toString());
		row.findViewById(R.id.rl_tougao_director_juzuxiangqing).performClick();
		Intent crew = shadowOf(a).getNextStartedActivity();
		// The crew-detail click sends the crew array's first id as JZID, the id the submission row
		// stored as jzid.
		assertEquals(s[2][0], crew.getStringExtra("JZID"));
	}
}
