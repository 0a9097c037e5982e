/*
 * Checks that IMDBAdapter.queryTalkLast folds stored messages into one row per friend, keeping
 * only messages whose last argument matches the one queried. Each row carries a count of unread
 * messages for that friend.
 */
package com.dalmelix.db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalmelix.model.ChatModel;

@RunWith(RobolectricTestRunner.class)
public class IMDBAdapterTest {

	@Test
	public void conversationListShowsOneRowPerFriendWithUnreadCount() {
		IMDBAdapter db = IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
		db.addTalk("7", null, "", "7", "a.jpg", "阿七", "你好", "", "", "2015-01-01 10:00:00", "7", 1, 1, 0, "db3");
		db.addTalk("7", null, "", "7", "a.jpg", "阿七", "在吗", "", "", "2015-01-01 10:01:00", "7", 1, 1, 0, "db3");
		db.addTalk("8", null, "", "8", "b.jpg", "阿八", "早", "", "", "2015-01-01 09:00:00", "8", 1, 1, 1, "db3");
		// Friend 7 again but stored under db4: it must add neither a third row nor to 7's count of
		// two.
		db.addTalk("7", null, "", "7", "a.jpg", "阿七", "别人的", "", "", "2015-01-01 11:00:00", "7", 1, 1, 0, "db4");

		ArrayList<ChatModel> rows = db.queryTalkLast("3", "db3");

		// Friend 7, whose latest message is later, is expected before friend 8.
		assertEquals(2, rows.size());
		assertEquals("7", rows.get(0).getU_id());
		// Both of 7's db3 messages were added with 0 in the next-to-last numeric argument and both
		// count, while 8's one message with 1 counts as none.
		assertEquals(2, rows.get(0).getUnReadNum());
		assertEquals("8", rows.get(1).getU_id());
		assertEquals(0, rows.get(1).getUnReadNum());
	}
}
