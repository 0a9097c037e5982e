/*
 * Checks another user's profile screen for a user the signed-in user already follows. The test
 * follows on the stub server and loads the local follow cache through `IMDataUtil`. Only then does
 * it open the screen, which shows the fan count and an unfollow label. Unfollowing must update
 * both the server and the local cache. The fans button opens a list for the shown user.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.Button;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMDataUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FriendWeiboActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void followedUserShowsFansAndIsUnfollowed() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel b = ImPeople.user("乙");
		ImPeople.follow(me, b);
		// The local follow cache is loaded and awaited before the screen opens, so the follow
		// button starts in its unfollow state.
		IMDataUtil.initFollows(ImPeople.ctx());
		Wait.until(() -> IMDataUtil.checkFollows(ImPeople.ctx(), b.getU_id()));
		FriendWeiboActivity a = Robolectric.buildActivity(FriendWeiboActivity.class, new Intent(ImPeople.ctx(), FriendWeiboActivity.class)
				.putExtra("f_uid", b.getU_id()).putExtra("u_name", ImPeople.name(b))).setup().get();
		Button follow = (Button) a.findViewById(R.id.user_follow);
		Button fans = (Button) a.findViewById(R.id.user_fans);
		// One follower, the signed-in user, gives the label 粉丝1.
		Wait.until(() -> "粉丝1".contentEquals(fans.getText()));
		assertEquals("取消关注", follow.getText().toString());
		follow.performClick();
		Wait.until(() -> "加关注".contentEquals(follow.getText()));
		assertFalse(ImPeople.follows(me, b));
		// The unfollow also removes the user from the local follow cache, not only from the
		// server.
		Wait.until(() -> !IMDataUtil.checkFollows(ImPeople.ctx(), b.getU_id()));

		fans.performClick();
		// The fans button passes the shown user's id under `uid`.
		assertEquals(b.getU_id(), shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
	}
}
