/*
 * Checks the friend list screen, which loads friends, groups and a pending-request badge. The
 * friends and requests come from the stub server after signing in. The groups come from the local
 * database. The tests cover tapping a friend to open a chat, deleting a row, and opening the
 * request screen. Search either opens the results screen with the users found or shows a toast
 * when there is no query or no match.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private FriendListActivity open() {
		return Robolectric.buildActivity(FriendListActivity.class).setup().get();
	}

	@Test
	public void showsMyFriendsGroupsAndRequestCount() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel friend = ImPeople.user("乙");
		ImPeople.befriend(me, friend);
		ImPeople.request(ImPeople.user("丙"), me, "hi");
		// The group is written straight into the local database with id "31"; the server is not
		// involved.
		IMDBAdapter.createDBAdapter(ImPeople.ctx()).addUpdateGrp("31", "球友", "", "", me.getU_id());
		FriendListActivity a = open();
		ListView friends = (ListView) a.findViewById(R.id.lv_friend_list);
		ListView groups = (ListView) a.findViewById(R.id.lv_friend_group);
		// `contactitem_chooice` is looked up on the activity itself and serves as the request
		// badge here, becoming visible once the count has loaded.
		TextView badge = (TextView) a.findViewById(R.id.contactitem_chooice);
		// All three loads finish on their own, so the wait covers each of them before any
		// assertion.
		Wait.until(() -> friends.getAdapter() != null && groups.getAdapter() != null && badge.getVisibility() == View.VISIBLE);
		// One pending request from 丙 gives the badge text "1".
		assertEquals("1", badge.getText().toString());
		assertEquals(1, groups.getAdapter().getCount());
		assertEquals("球友", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.tv_friend_list_item_userName)).getText().toString());
		assertEquals(1, friends.getAdapter().getCount());
		View row = friends.getAdapter().getView(0, null, friends);
		assertEquals(ImPeople.name(friend), ((TextView) row.findViewById(R.id.tv_friend_name)).getText().toString());

		a.findViewById(R.id.tv_friend_list).performClick();
		// A tap on the single friend row opens `ChatActivity` with that friend's id in `f_uid`.
		friends.performItemClick(row, 0, 0);
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(friend.getU_id(), chat.getStringExtra("f_uid"));

		a.findViewById(R.id.layout_apply).performClick();
		assertEquals(FriendRequestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletedRowLeavesTheOthersOpeningTheirOwnChats() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		ImPeople.befriend(me, ImPeople.user("乙"));
		UserModel second = ImPeople.user("丙");
		ImPeople.befriend(me, second);
		FriendListActivity a = open();
		ListView friends = (ListView) a.findViewById(R.id.lv_friend_list);
		Wait.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.rl_delete).performClick();
		// The row count drops with no wait, so the delete control removes the row from the adapter
		// at once.
		assertEquals(1, friends.getAdapter().getCount());
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		// The remaining row must open `second`'s chat, so item clicks follow the list as it stands
		// after the removal.
		assertEquals(second.getU_id(), shadowOf(a).getNextStartedActivity().getStringExtra("f_uid"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void searchOpensTheResultsWithTheUsersFound() {
		ImPeople.signIn(ImPeople.user("甲"));
		UserModel found = ImPeople.user("搜索目标");
		FriendListActivity a = open();
		((EditText) a.findViewById(R.id.edt_search_text)).setText(ImPeople.name(found));
		a.findViewById(R.id.btn_search_button).performClick();
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent results = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendSearchResultActivity.class.getName(), results.getComponent().getClassName());
		// The results are passed as a serializable `ArrayList` under `resList`; exactly the one
		// matching user is expected.
		ArrayList<UserModel> list = (ArrayList<UserModel>) results.getSerializableExtra("resList");
		assertEquals(1, list.size());
		assertEquals(found.getU_id(), list.get(0).getU_id());
	}

	@Test
	public void emptyOrUnmatchedSearchOnlyTellsSo() {
		ImPeople.signIn(ImPeople.user("甲"));
		FriendListActivity a = open();
		a.findViewById(R.id.btn_search_button).performClick();
		// An empty query is refused with a toast before any request.
		assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edt_search_text)).setText("无此人" + System.nanoTime());
		a.findViewById(R.id.btn_search_button).performClick();
		// `String.valueOf` turns a missing toast into "null", so the poll does not fail before the
		// first toast appears.
		Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("没有搜索到适合的好友"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
