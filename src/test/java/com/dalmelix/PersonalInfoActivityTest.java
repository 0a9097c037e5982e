/*
 * Drives another user's profile screen. open starts it for a user id and waits until the server's
 * name is shown. The tests then press the follow button and the add-friend/message button, and
 * check the button labels, fan count, server tables and started intents.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private PersonalInfoActivity open(UserModel who) {
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent(ImPeople.ctx(), PersonalInfoActivity.class).putExtra("u_id", who.getU_id())).setup().get();
		// The profile loads after setup, so the wait compares the server's name with the nickname
		// view until they match.
		Wait.until(() -> ImPeople.name(who).contentEquals(text(a, R.id.tv_user_details_u_nick)));
		return a;
	}

	private static String text(PersonalInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void followAndUnfollowFromTheProfile() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel other = ImPeople.user("乙");
		PersonalInfoActivity a = open(other);
		assertEquals("关注", text(a, R.id.img_presonal_guanzhu));
		// A freshly registered user has no fans, so the count starts at "0" and must read "1"
		// after the follow.
		assertEquals("0", text(a, R.id.tv_user_details_fans_num));
		a.findViewById(R.id.img_presonal_guanzhu).performClick();
		// The label changes only after the server replies, so the wait comes before the table
		// check.
		Wait.until(() -> "取消关注".equals(text(a, R.id.img_presonal_guanzhu)));
		assertTrue(ImPeople.follows(me, other));
		assertEquals("1", text(a, R.id.tv_user_details_fans_num));
		a.findViewById(R.id.img_presonal_guanzhu).performClick();
		Wait.until(() -> "关注".equals(text(a, R.id.img_presonal_guanzhu)));
		// Unfollowing removes the "me:other" key from the server's follow table.
		assertFalse(ImPeople.follows(me, other));
	}

	@Test
	public void strangerIsAddedAndFriendIsMessaged() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel stranger = ImPeople.user("乙");
		PersonalInfoActivity a = open(stranger);
		assertEquals("加好友", text(a, R.id.img_presonal_jiahaoyou));
		a.findViewById(R.id.img_presonal_jiahaoyou).performClick();
		// For a stranger, the button starts AddFriendActivity with the stranger's id as
		// "addfriend" instead of sending a request itself.
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(stranger.getU_id(), add.getStringExtra("addfriend"));

		UserModel friend = ImPeople.user("丙");
		// The friendship is finished before the profile opens, so the screen sees it on load and
		// shows the message label.
		ImPeople.befriend(me, friend);
		PersonalInfoActivity b = open(friend);
		assertEquals("发消息", text(b, R.id.img_presonal_jiahaoyou));
		b.findViewById(R.id.img_presonal_jiahaoyou).performClick();
		// For a friend, the same button starts an activity carrying the friend's id as "f_uid".
		assertEquals(friend.getU_id(), shadowOf(b).getNextStartedActivity().getStringExtra("f_uid"));
	}
}
