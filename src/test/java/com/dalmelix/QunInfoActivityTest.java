/*
 * Tests the group info screen against the stub server and the local database. Helpers create a
 * group through IMNetUtil.grp_newgrp and read its member list straight from the server table. Each
 * test opens the screen, waits for the member grid to load, then drives its tiles. The cases are
 * saving the group locally, adding a friend through FriendChooseActivity's result, and removing a
 * member in delete mode. Leaving the group must also drop its local talk rows and flag
 * ChatActivity to finish.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class QunInfoActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	/**
	 * Creates a group on the server with the given manager and member ids and returns the
	 * chat_grp_id parsed from the JSON reply; tests pass a single id, giving one extra member.
	 */
	static String group(UserModel manager, String ids) {
		return IMParserJson.chatGrpInfo(IMNetUtil.grp_newgrp(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, manager.getU_id(),
				"球队", ids, null)).getChat_grp_id();
	}

	@SuppressWarnings("unchecked")
	static List<String> members(String grp) {
		synchronized (StubServer.class) {
			return (List<String>) StubServer.table("im_grp").get(grp).get("members");
		}
	}

	private static QunInfoActivity open(String grp) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), QunInfoActivity.class).putExtra("qunName", "球队").putExtra("chat_grp_id", grp);
		return Robolectric.buildActivity(QunInfoActivity.class, i).setup().get();
	}

	@Test
	public void membersAreShownSavedAndAdded() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel b = ImAccount.register(ImAccount.freshMail(), "pw2");
		UserModel c = ImAccount.register(ImAccount.freshMail(), "pw3");
		String grp = group(me, b.getU_id());
		QunInfoActivity a = open(grp);
		GridView grid = (GridView) a.findViewById(R.id.qun_list);
		// two members, then the manager's add and remove tiles
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		// not saved locally yet: the name passed in stays
		assertEquals("球队", ((TextView) a.findViewById(R.id.tv_quninfo_group_name)).getText().toString());
		// Saving writes the group into the local table for the current user, which queryGrpById
		// then finds.
		a.findViewById(R.id.qun_save_book).performClick();
		assertTrue(IMDBAdapter.createDBAdapter(a).queryGrpById(grp, me.getU_id()));
		// Tile 2 is the add tile, just after the two members; clicking it opens the friend
		// chooser.
		grid.getAdapter().getView(2, null, grid).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendChooseActivity.class.getName(), choose.getComponent().getClassName());
		// 210 is the result code the screen acts on for the chooser, and ids carries the chosen
		// user id.
		shadowOf(a).receiveResult(choose, 210, new Intent().putExtra("ids", c.getU_id()));
		// Adding one friend takes the grid from 4 tiles to 5, and the server list must hold the
		// new id.
		Wait.until(() -> "拉好友成功".equals(ShadowToast.getTextOfLatestToast()) && grid.getAdapter().getCount() == 5);
		assertTrue(members(grp).contains(c.getU_id()));
	}

	@Test
	public void managerRemovesAMember() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel b = ImAccount.register(ImAccount.freshMail(), "pw2");
		String grp = group(me, b.getU_id());
		QunInfoActivity a = open(grp);
		GridView grid = (GridView) a.findViewById(R.id.qun_list);
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		// Tile 3 is the remove tile; clicking it puts the grid in delete mode, where member tiles
		// show the minus icon.
		grid.getAdapter().getView(3, null, grid).performClick();
		// Tile 1 is member b; its minus icon removes b on the server, and the grid drops from 4
		// tiles to 3.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageview_jian_friend).performClick();
		Wait.until(() -> !members(grp).contains(b.getU_id()) && grid.getAdapter().getCount() == 3);
	}

	@Test
	public void leavingDropsTheGroupAndItsTalk() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel b = ImAccount.register(ImAccount.freshMail(), "pw2");
		// Here b manages the group and me is a plain member who leaves it.
		String grp = group(b, me.getU_id());
		IMDBAdapter db = IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
		db.addUpdateGrp(grp, "球队", "", "", me.getU_id());
		// One talk row for the group, so the zero count below shows that leaving deleted it.
		db.addTalk(grp, grp, "球队", b.getU_id(), "", "b", "来吗", "", "", IMToolsUtil.getNewDate(), me.getU_id(), 0, 1, 0, me.getU_id());
		QunInfoActivity a = open(grp);
		a.findViewById(R.id.qun_tui).performClick();
		Wait.until(a::isFinishing);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(members(grp).contains(me.getU_id()));
		assertFalse(db.queryGrpById(grp, me.getU_id()));
		assertEquals(0, db.queryTalkGrpCount(grp, me.getU_id()));
		// The static flag tells an open chat with this group to close.
		assertTrue(ChatActivity.isNeedFinish);
	}
}
