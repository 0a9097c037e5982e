/*
 * Checks the search results screen, which lists users passed in the `resList` extra. The extra is
 * built by a real `chat_search` call against the stub server, parsed with `IMParserJson`, as a
 * search would hand it over. Tapping the row's right control opens the add-friend screen for that
 * user, and tapping the icon opens the user's profile.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchResultActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void foundUserOpensAddFriendOrTheProfile() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel found = ImPeople.user("结果");
		// The search runs before the activity is built, so the list is full from the start.
		ArrayList<UserModel> res = IMParserJson.userList(IMNetUtil.chat_search(ImPeople.ctx(), IMToolsUtil.app_id, me.getU_id(), ImPeople.name(found), null)).getUser();
		FriendSearchResultActivity a = Robolectric.buildActivity(FriendSearchResultActivity.class,
				new Intent(ImPeople.ctx(), FriendSearchResultActivity.class).putExtra("resList", res)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_friend_search_res);
		// No wait is needed: the adapter is filled from the intent extra during setup.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(ImPeople.name(found), ((TextView) row.findViewById(R.id.user_content)).getText().toString());
		row.findViewById(R.id.user_right).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
		// The add-friend screen receives the found user's id under `addfriend`.
		assertEquals(found.getU_id(), add.getStringExtra("addfriend"));
		row.findViewById(R.id.user_icon).performClick();
		// The profile intent carries the id under `u_id`; its target class is not checked.
		assertEquals(found.getU_id(), shadowOf(a).getNextStartedActivity().getStringExtra("u_id"));
	}
}
