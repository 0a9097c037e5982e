/*
 * Checks the order last-talk screen end to end. A sender posts an order message to the server, and
 * a push handed to ChatService makes the app fetch it into the local database. The list screen
 * then shows it and, on tap, opens the order chat with the right order and group ids. The stub
 * server starts once, and the database is reopened before each test.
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
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMToolsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midalin.ndkdemo.ChatService;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LDChatLastActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	@Test
	public void fetchedOrderTalkIsListedAndOpens() {
		UserModel sender = ImAccount.register(ImAccount.freshMail(), "pw1");
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw2");
		String grp = QunInfoActivityTest.group(sender, me.getU_id());
		// The order message goes from sender to the signed-in user within the group, with order
		// "9" and its text.
		IMNetUtil.sendorder(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, sender.getU_id(), me.getU_id(), grp, "9", "已发货", null,
				null, null);
		// onPush is called on a freshly created service. The test only relies on this leading to
		// the fetch that stores the message.
		Robolectric.buildService(ChatService.class).create().get().onPush("0,0,0,1");
		// The fetch finishes later, so the test waits until one order talk for the group and user
		// is stored before opening the screen that lists it.
		Wait.until(() -> IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).queryLDTalkGrpAll(grp, me.getU_id()).size() == 1);
		LDChatLastActivity a = Robolectric.buildActivity(LDChatLastActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.chatlast_list)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null && a.getChatList().size() == 1);
		// Position 1 skips the header row the pull-to-refresh list puts first.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("已发货", ((TextView) row.findViewById(R.id.chat_content)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LDChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("9", next.getStringExtra("order_id"));
		// The intent carries order "9" and the group from the stored talk, matching what sendorder
		// sent.
		assertEquals(grp, next.getStringExtra("grp_chat_id"));
	}
}
