/*
 * Checks that UserWeiboActivity lists the poster's posts from StubServer and shows their count on
 * the user_weibo button. It also checks that tapping a post opens its details with the post's id,
 * and that the top-right button opens the composer.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UserWeiboActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void listsMyPostsAndOpensOneAndTheComposer() {
		String me = ImWeibo.user("博主");
		ImWeibo.post(me, "旧帖", null);
		String last = ImWeibo.post(me, "新帖", null);
		UserWeiboActivity a = Robolectric.buildActivity(UserWeiboActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.weibo_list);
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// Two posts give the label V贴2, a fixed prefix followed by the count.
		assertEquals("V贴2", ((Button) a.findViewById(R.id.user_weibo)).getText().toString());
		// Row 0 must be the newer post, since its click has to carry last's id.
		lv.getAdapter().getView(0, null, lv).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DalmelixWeiboDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(last, detail.getStringExtra("weibo_id"));
		a.findViewById(R.id.dalmelix_top_right).performClick();
		assertEquals(DalmelixWeiBoSendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
