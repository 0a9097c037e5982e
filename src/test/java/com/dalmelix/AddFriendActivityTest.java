/*
 * Robolectric tests for sending a friend request against the stub server. A request with a message
 * must finish the activity, toast success and store the message as the remark under the
 * sender:receiver key. Repeating it must be refused with a different toast. A blank message must
 * be rejected before anything reaches the server.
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
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the class; the tests read its tables to check what the activity sent.
		StubServer.start();
	}

	/**
	 * Opens the activity for the target's user id, fills in the message and presses the top-right
	 * button. It returns without waiting for the request.
	 */
	private AddFriendActivity send(UserModel to, String text) {
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class,
				new Intent(ImPeople.ctx(), AddFriendActivity.class).putExtra("addfriend", to.getU_id())).setup().get();
		((EditText) a.findViewById(R.id.Editext_add_friend)).setText(text);
		a.findViewById(R.id.dalmelix_top_right).performClick();
		return a;
	}

	@Test
	public void requestIsSentWithItsMessageThenRefusedAsAlreadySent() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel other = ImPeople.user("乙");
		AddFriendActivity a = send(other, "我是甲");
		// The toast and stored-row checks run only after the activity has finished.
		Wait.until(a::isFinishing);
		assertEquals("申请好友成功", ShadowToast.getTextOfLatestToast());
		assertEquals("我是甲", StubServer.table("im_friend_request").get(me.getU_id() + ":" + other.getU_id()).get("remark"));

		AddFriendActivity again = send(other, "再来");
		Wait.until(again::isFinishing);
		assertEquals("已申请此好友", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyMessageSendsNothing() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel other = ImPeople.user("乙");
		// A whitespace-only message counts as empty. It is rejected at once, leaving the activity
		// open and no request row.
		AddFriendActivity a = send(other, "  ");
		assertEquals("请输入验证信息", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertFalse(StubServer.table("im_friend_request").containsKey(me.getU_id() + ":" + other.getU_id()));
	}
}
