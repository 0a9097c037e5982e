/*
 * Checks the incoming friend request screen, where each row offers agree and disagree controls.
 * Each test makes one request from a new user to the signed-in user on the stub server. `row` then
 * waits for that single request to be listed. Agreeing makes the two users friends in both
 * directions and hides the agree control. Refusing only removes the request entry.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Waits for exactly one request and returns a newly built view for position 0; any later state
	 * change needs a fresh view.
	 */
	private View row(FriendRequestActivity a) {
		ListView list = (ListView) a.findViewById(R.id.request_list);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void agreeingMakesFriendsAndHidesTheButtons() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel asker = ImPeople.user("乙");
		ImPeople.request(asker, me, "我是乙");
		FriendRequestActivity a = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
		View row = row(a);
		assertEquals(ImPeople.name(asker), ((TextView) row.findViewById(R.id.user_content)).getText().toString());
		// The request message is shown with the "申请验证：" prefix.
		assertEquals("申请验证：我是乙", ((TextView) row.findViewById(R.id.tv_new_friend_remark)).getText().toString());
		row.findViewById(R.id.img_user_newfriend_agree).performClick();
		ListView list = (ListView) a.findViewById(R.id.request_list);
		// A fresh view is taken from the adapter, because the row fetched earlier was built before
		// the agree took effect.
		Wait.until(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.img_user_newfriend_agree).getVisibility() == View.GONE);
		assertTrue(ImPeople.friends(me, asker));
		assertTrue(ImPeople.friends(asker, me));
	}

	@Test
	public void refusingDropsTheRequestOnly() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel asker = ImPeople.user("乙");
		ImPeople.request(asker, me, "hi");
		FriendRequestActivity a = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
		row(a).findViewById(R.id.img_user_newfriend_disagree).performClick();
		// The request entry is keyed `asker:me`, and its removal is the sign that the refusal
		// reached the server.
		Wait.until(() -> !StubServer.table("im_friend_request").containsKey(asker.getU_id() + ":" + me.getU_id()));
		assertFalse(ImPeople.friends(me, asker));
	}
}
