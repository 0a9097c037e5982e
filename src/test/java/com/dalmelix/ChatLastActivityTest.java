/*
 * Robolectric tests for the recent-conversations screen, run against a stub server and a freshly
 * reopened local database. The first test stores two incoming messages from one sender through the
 * database adapter. It then checks that the screen folds them into a single row with an unread
 * badge of 2, and that tapping the row starts the chat with that sender's id and unread count. The
 * second test checks the double-back exit.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMToolsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ChatLastActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the whole class, before any test registers an account.
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		// The adapter from the first call is closed, so the second call opens a new one that stays
		// open for the activity.
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	@Test
	public void conversationRowWithUnreadBadgeOpensTheChat() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		IMDBAdapter db = IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
		// Both messages share sender "77", which is why one conversation row with an unread count
		// of 2 is expected below.
		for (String text : new String[] { "你好", "在吗[/1]" }) {
			db.addTalk("77", null, "小王", "77", "", "小王", text, "", "", IMToolsUtil.getNewDate(), me.getU_id(), 0, 1, 0, me.getU_id());
		}
		ChatLastActivity a = Robolectric.buildActivity(ChatLastActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.chatlast_list)).getRefreshableView();
		// Loading is asynchronous, so the test waits until exactly one conversation is held before
		// binding a row.
		Wait.until(() -> list.getAdapter() != null && a.mList.size() == 1);
		// Position 1 is asked for, not 0, because the refreshable list puts a header row before
		// the conversations.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小王", ((TextView) row.findViewById(R.id.chat_name)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.chat_num)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("77", next.getStringExtra("f_uid"));
		assertEquals(2, next.getIntExtra("unReadNum", 0));
	}

	@Test
	public void backTwiceExits() {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		ChatLastActivity a = Robolectric.buildActivity(ChatLastActivity.class).setup().get();
		// The first back press only shows the toast, and the second press, sent right after,
		// finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
