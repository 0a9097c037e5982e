/*
 * Checks the find-people screen, which FindSupport hosts alone. The actor grid opens profiles, sex
 * and age filters narrow it to nothing, and a logged-out tap leads to login. The post-need button
 * offers the director's crews or crew creation, and the star-face tab swaps in the star-face
 * fragment. Each test makes its own users on the shared server and waits on the grid, since it
 * fills asynchronously.
 */
package com.lorlarix.qmjy.fragment.centerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.FindPeopleAdapter1;
import com.lorlarix.qmjy.bean.findpeople.shenfe.ShenfenData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPeopleViewPageFragmentTest {
	/**
	 * Class name of the fragment that FindSupport.host places on screen.
	 */
	private static final String SCREEN = "com.lorlarix.qmjy.fragment.centerview.FindPeopleViewPageFragment";
	private final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static GridView grid(FragmentActivity a) {
		return ((PullToRefreshGridView) a.findViewById(R.id.select_actor_peo)).getRefreshableView();
	}

	/** Position of the user in the grid, or -1. */
	private static int find(FragmentActivity a, Map<String, Object> u) {
		// The loop stops at once while the adapter is null, so -1 comes back before the first
		// load.
		FindPeopleAdapter1 adapter = (FindPeopleAdapter1) grid(a).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Matches by usrid rather than position, since other users on the server may come
			// first.
			if (u.get("usrid").equals(((ShenfenData) adapter.getItem(i)).getInfo().getUsrid())) {
				return i;
			}
		}
		return -1;
	}

	private static boolean onlyWomen(FragmentActivity a) {
		FindPeopleAdapter1 adapter = (FindPeopleAdapter1) grid(a).getAdapter();
		// Unlike find, this assumes an adapter is set. An empty adapter gives true, which is why
		// the filter wait also asks for the woman to be present.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!"2".equals(((ShenfenData) adapter.getItem(i)).getInfo().getXingbie())) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void listsActorsAndOpensTheProfile() throws Exception {
		FindSupport.login(ctx, FindSupport.user("导演甲", 1, "31岁-40岁", false, null));
		Map<String, Object> actor = FindSupport.user("演员甲", 2, "21岁-30岁", true, null);
		FragmentActivity a = FindSupport.host(SCREEN);
		// Waits until the actor appears anywhere in the grid, then clicks at that position, with
		// the position also as id.
		Wait.until(() -> find(a, actor) >= 0);
		int pos = find(a, actor);
		grid(a).performItemClick(null, pos, pos);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity", FindSupport.screenOf(next));
		// The profile gets the actor's usrid as position.
		assertEquals(actor.get("usrid"), next.getStringExtra("position"));
	}

	@Test
	public void filtersBySexThenAgeUntilNothingIsLeft() throws Exception {
		FindSupport.login(ctx, FindSupport.user("导演乙", 1, "31岁-40岁", false, null));
		// The two actors differ in the second argument. Only the one kept as woman, made with 2,
		// should survive the sex filter, which onlyWomen checks as xingbie "2".
		FindSupport.user("演员乙", 1, "21岁-30岁", true, null);
		Map<String, Object> woman = FindSupport.user("演员丙", 2, "11岁-20岁", true, null);
		FragmentActivity a = FindSupport.host(SCREEN);
		Wait.until(() -> find(a, woman) >= 0);
		a.findViewById(R.id.rl_Xingbie1).performClick();
		// Picks option 2 of the picker the sex row opened; the row's label must then show the
		// choice.
		FindSupport.pick(2);
		// Both conditions must hold: every row has xingbie "2" and the woman is still there, so an
		// empty grid does not pass.
		Wait.until(() -> onlyWomen(a) && find(a, woman) >= 0);
		assertEquals("女", ((TextView) a.findViewById(R.id.tv_Xingbie1)).getText().toString());
		a.findViewById(R.id.rl_nianling1).performClick();
		// After the age pick the grid must empty, and the latest toast is checked against the
		// screen's no-data text.
		FindSupport.pick(6);
		Wait.until(() -> grid(a).getAdapter().getCount() == 0);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutTileOpensLogin() throws Exception {
		// Clears the login so the tap below is a logged-out one.
		FindSupport.logout(ctx);
		Map<String, Object> actor = FindSupport.user("演员丁", 2, "21岁-30岁", true, null);
		FragmentActivity a = FindSupport.host(SCREEN);
		Wait.until(() -> find(a, actor) >= 0);
		// The position is found as above, and the id passed is 0.
		grid(a).performItemClick(null, find(a, actor), 0);
		assertEquals("com.lorlarix.qmjy.activity.login.LoginActivity", FindSupport.screenOf(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void castingNeedGoesToOneOfMyCrews() throws Exception {
		Map<String, Object> director = FindSupport.user("导演丙", 1, "31岁-40岁", false, null);
		// Two crews are made. The dialog's row 0 must be the second one, so the later crew is
		// listed first.
		FindSupport.crew(director, "第一部戏");
		Map<String, Object> crew = FindSupport.crew(director, "第二部戏");
		FindSupport.login(ctx, director);
		FragmentActivity a = FindSupport.host(SCREEN);
		a.findViewById(R.id.tv_issueNeed).performClick();
		// Returns the shown dialog that holds the crew list.
		Dialog d = FindSupport.dialogWith(R.id.listViewDialog);
		ListView crews = (ListView) d.findViewById(R.id.listViewDialog);
		android.view.View row = FindSupport.row(crews, 0);
		assertEquals("第二部戏", ((TextView) row.findViewById(R.id.search_user_name)).getText().toString());
		// Picks the row's radio button before confirming with btn_enter; the started screen must
		// get that crew's jzid.
		row.findViewById(R.id.radio_btn).performClick();
		d.findViewById(R.id.btn_enter).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.AddActorActivity", FindSupport.screenOf(next));
		assertEquals(crew.get("jzid"), next.getStringExtra("jzid"));
	}

	@Test
	public void withoutCrewsTheNeedStartsANewCrew() throws Exception {
		// A director with no crews.
		FindSupport.login(ctx, FindSupport.user("导演丁", 1, "31岁-40岁", false, null));
		FragmentActivity a = FindSupport.host(SCREEN);
		a.findViewById(R.id.tv_issueNeed).performClick();
		Dialog d = FindSupport.dialogWith(R.id.listViewDialog);
		// The dialog then shows the no-crew text, and its create-crew entry must open
		// AddJuZuActivity.
		assertEquals("目前暂无剧组，请您新建剧组", ((TextView) d.findViewById(R.id.tv_notGroup)).getText().toString());
		d.findViewById(R.id.rl_creatGroup).performClick();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity", FindSupport.screenOf(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void starFaceTabShowsStarFaceSearch() throws Exception {
		FindSupport.login(ctx, FindSupport.user("导演戊", 1, "31岁-40岁", false, null));
		FragmentActivity a = FindSupport.host(SCREEN);
		((RadioButton) a.findViewById(R.id.rb_findpeoplebyface)).setChecked(true);
		Wait.until(() -> true);
		a.getSupportFragmentManager().executePendingTransactions();
		Fragment shown = FindSupport.centre(a);
		assertEquals("com.lorlarix.qmjy.fragment.centerview.FindPeopleByStarFaceFragment", shown.getClass().getName());
		// The swapped-in fragment's view must hold the star-face grid.
		assertTrue(shown.getView().findViewById(R.id.gv_findStarFace) != null);
	}
}
