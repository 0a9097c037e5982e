/*
 * Tests the chat service and ChatActivity against the stub server. Users and a group are
 * registered through IMNetUtil, and IMSharedUtil.setUserId decides which user the app acts as.
 * User a first sends from chat screens until the local database marks each message sent. Then b's
 * side starts ChatService, whose heartbeat brings both messages into b's screens, posts a
 * notification and vibrates. The second test calls onPush directly: a push with too few fields
 * fetches nothing, a full one stores the message, and afterwards the server returns no copy of it.
 */
package com.midalin.ndkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.ChatActivity;
import com.dalmelix.R;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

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

	private static UserModel user() {
		// nanoTime makes each email unique, so every call registers a new account on the shared
		// server.
		return IMParserJson.getUserModel(IMNetUtil.userRegister(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id,
				"u" + System.nanoTime() + "@mail.example", "pw", null, null));
	}

	/**
	 * key is f_uid for a one-to-one talk or grp_chat_id for a group, and id is the matching user
	 * or group id.
	 */
	private static ChatActivity chat(String key, String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra(key, id).putExtra("u_name", "对方");
		return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
	}

	/**
	 * Waits for exactly count rows, then builds the last row's view to read its text, so count
	 * must be at least 1.
	 */
	private static String shown(ChatActivity a, int count) {
		ListView list = (ListView) a.findViewById(R.id.chat_listview);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		View row = list.getAdapter().getView(count - 1, null, list);
		return ((TextView) row.findViewById(R.id.chat_item_text)).getText().toString();
	}

	@Test
	public void messagesReachTheOtherUserThroughTheHeartbeat() {
		Application app = RuntimeEnvironment.getApplication();
		UserModel a = user(), b = user();
		// Creates a group named 球队, made by a with b's id passed as the other member.
		String grp = IMParserJson.chatGrpInfo(IMNetUtil.grp_newgrp(app, IMToolsUtil.app_id, a.getU_id(), "球队", b.getU_id(), null))
				.getChat_grp_id();
		// a writes from a's chat screens
		IMSharedUtil.setUserId(app, a.getU_id());
		// Each entry holds a key, a target id and a text: first a direct message to b, then a
		// group message.
		for (String[] to : new String[][] { { "f_uid", b.getU_id(), "晚上好" }, { "grp_chat_id", grp, "大家好" } }) {
			ChatActivity screen = chat(to[0], to[1]);
			((EditText) screen.findViewById(R.id.chat_edittext)).setText(to[2]);
			screen.findViewById(R.id.chat_add).performClick();
			// a's local table must hold 1 row after the direct message and 2 after the group one,
			// each with sendflag 1, before the next screen opens.
			Wait.until(() -> IMDBAdapter.createDBAdapter(app).queryTalkLast(a.getU_id(), a.getU_id()).size() == (to[0].equals("f_uid") ? 1 : 2)
					&& IMDBAdapter.createDBAdapter(app).queryTalkLast(a.getU_id(), a.getU_id()).stream().allMatch(m -> m.getSendflag() == 1));
		}
		// b is logged in: the service's heartbeat line brings both in
		IMSharedUtil.setUserId(app, b.getU_id());
		// Starts the service with no flags and start id 1 while b is the stored user, which opens
		// the heartbeat for b.
		ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
		ChatActivity fromA = chat("f_uid", a.getU_id());
		// The one-to-one screen with a must show the direct message as its only row.
		assertEquals("晚上好", shown(fromA, 1));
		assertEquals("大家好", shown(chat("grp_chat_id", grp), 1));
		// a tap on the latest notice opens that conversation in this app
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unwraps the first notification's PendingIntent into the intent it would start.
		Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(new ComponentName(app, ChatActivity.class), tap.getComponent());
		// The notice belongs to the group message, so its intent must open the group talk.
		assertEquals("大家好", shown(Robolectric.buildActivity(ChatActivity.class, tap).setup().get(), 1));
		// The vibrator shadow must have recorded a 400 ms vibration.
		assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// while b's line is open, a new message is pushed at once, and an order talk too
		IMNetUtil.chat_send(app, IMToolsUtil.app_id, a.getU_id(), b.getU_id(), "还在吗", null, null, null);
		// fromA was built earlier and gains a second row without being rebuilt.
		assertEquals("还在吗", shown(fromA, 2));
		IMNetUtil.sendorder(app, IMToolsUtil.app_id, a.getU_id(), b.getU_id(), grp, "9", "订单已确认", null, null, null);
		// Order talks are read by group id and user id through a separate query.
		Wait.until(() -> IMDBAdapter.createDBAdapter(app).queryLDTalkGrpAll(grp, b.getU_id()).size() == 1);
		ArrayList<ChatModel> orders = IMDBAdapter.createDBAdapter(app).queryLDTalkGrpAll(grp, b.getU_id());
		assertEquals("9", orders.get(0).getOrder_id());
		assertEquals("订单已确认", orders.get(0).getText());
		// Destroys the service started above.
		service.destroy();
	}

	@Test
	public void shortPushIsIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		UserModel a = user(), b = user();
		IMNetUtil.chat_send(app, IMToolsUtil.app_id, a.getU_id(), b.getU_id(), "早", null, null, null);
		IMSharedUtil.setUserId(app, b.getU_id());
		ChatService service = Robolectric.buildService(ChatService.class).create().get();
		// Three comma-separated fields. The message must still be on the server afterwards, which
		// shows this push fetched nothing.
		service.onPush("0,1,0");
		synchronized (StubServer.class) {
			assertTrue(StubServer.table("im_msg").values().stream().anyMatch(r -> b.getU_id().equals(r.get("to"))));
		}
		// Four fields, after which the message must be stored locally as a friend talk between a
		// and b.
		service.onPush("0,1,0,0");
		Wait.until(() -> IMDBAdapter.createDBAdapter(app).queryTalkFriendCount(a.getU_id(), b.getU_id()) == 1);
		// each message is handed out once
		assertEquals("0", IMParserJson.chatList(IMNetUtil.chat_getnew(app, IMToolsUtil.app_id, b.getU_id(), null)).getErrcode());
		// The errcode of "0" in the call above rules out an error as the reason this list is
		// empty.
		assertEquals(0, IMParserJson.chatList(IMNetUtil.chat_getnew(app, IMToolsUtil.app_id, b.getU_id(), null)).getChat().size());
	}
}
