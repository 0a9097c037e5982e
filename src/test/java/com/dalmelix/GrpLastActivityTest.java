/*
 * Checks that the group last-talk screen lists only the talk of the group named in its intent, and
 * that tapping it opens that group's chat. The stub server starts once per class and the local
 * database is reopened before each test. The test registers a signed-in user through the server,
 * seeds two talks for two groups straight into the database, then drives the activity and reads
 * the intent it starts.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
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
public class GrpLastActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		// Closing the adapter and asking for a new one before every test gives each test its own
		// open database, so talks seeded by an earlier test don't change the list counts below.
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	@Test
	public void groupsLastTalkOpensTheGroupChat() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		IMDBAdapter db = IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
		// Talks are seeded for groups "5" and "6". Only the one for "5" may reach the list, which
		// is why the wait below expects exactly one entry.
		db.addTalk("5", "5", "球队", "8", "", "小李", "集合", "", "", IMToolsUtil.getNewDate(), me.getU_id(), 0, 1, 0, me.getU_id());
		db.addTalk("6", "6", "别的群", "8", "", "小李", "散了", "", "", IMToolsUtil.getNewDate(), me.getU_id(), 0, 1, 0, me.getU_id());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GrpLastActivity.class).putExtra("grp_chat_id", "5");
		GrpLastActivity a = Robolectric.buildActivity(GrpLastActivity.class, i).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.chatlast_list)).getRefreshableView();
		// The list fills after setup returns, so the test polls until the adapter is set and
		// getChatList holds one item.
		Wait.until(() -> list.getAdapter() != null && a.getChatList().size() == 1);
		// The talk is read at position 1 because the pull-to-refresh list's adapter puts its
		// header row at position 0.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("集合", ((TextView) row.findViewById(R.id.chat_content)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("grp_chat_id"));
	}
}
