/*
 * Robolectric tests that drive ChatActivity end to end against the stub server and a freshly
 * opened local database. Each test registers accounts, opens a chat by friend id or group id, and
 * acts through the UI. It then waits for the message to reach the recipient in the server's im_msg
 * table, for the local record's send flag to change, and for the list adapter to show the row. The
 * helpers read the server's waiting rows, open the activity, fetch the list, query local records,
 * and type and send text.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.ChatAdapter;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.midalin.ndkdemo.ChatService;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		// One stub server serves the whole class. Each test registers fresh accounts, so rows left
		// by earlier tests do not match its queries.
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		// Opened again after the close, so the activity and the helpers start from a newly opened
		// adapter.
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	/** Messages the server keeps for a user until chat/getnew hands them out. */
	static List<Map<String, Object>> waiting(String uid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Iterates under the StubServer.class lock and copies each row, so callers get snapshots
		// rather than the server's live maps.
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table("im_msg").values()) {
				// Rows are matched on the to field, so the sender's own copies never count; the
				// group test relies on this.
				if (uid.equals(r.get("to"))) {
					rows.add(new HashMap<String, Object>(r));
				}
			}
		}
		return rows;
	}

	static ChatActivity open(String key, String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra(key, id).putExtra("u_name", "对方");
		return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
	}

	static ListView list(ChatActivity a) {
		return (ListView) a.findViewById(R.id.chat_listview);
	}

	static ArrayList<ChatModel> mine(String f_uid, String me) {
		// Local talk records between f_uid and the current user, as the activity stored them; the
		// tests inspect the first one.
		return IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).queryTalkFriendAll(f_uid, me, 0, 10);
	}

	private static void type(ChatActivity a, String text) {
		((EditText) a.findViewById(R.id.chat_edittext)).setText(text);
		// The same button sends typed text. The photo test shows it opens the attachment picker
		// when nothing is typed.
		a.findViewById(R.id.chat_add).performClick();
	}

	@Test
	public void textWithFacesIsSentAndShown() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw2");
		ChatActivity a = open("f_uid", friend.getU_id());
		type(a, "你好[/1]");
		// Sending is asynchronous, so each stage is awaited in turn: the server row, then the
		// local send flag becoming 1, then the list row.
		Wait.until(() -> waiting(friend.getU_id()).size() == 1);
		assertEquals("你好[/1]", waiting(friend.getU_id()).get(0).get("text"));
		assertEquals(me.getU_id(), waiting(friend.getU_id()).get(0).get("u_id"));
		Wait.until(() -> mine(friend.getU_id(), me.getU_id()).get(0).getSendflag() == 1);
		Wait.until(() -> list(a).getAdapter().getCount() == 1);
		View row = list(a).getAdapter().getView(0, null, list(a));
		// The face code [/1] stays as plain text, both in the server row and in the row's text
		// view.
		assertEquals("你好[/1]", ((TextView) row.findViewById(R.id.chat_item_text)).getText().toString());
	}

	@Test
	public void emptyTextIsRefused() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		ChatActivity a = open("f_uid", ImAccount.register(ImAccount.freshMail(), "pw2").getU_id());
		type(a, "   ");
		// Whitespace-only text is refused before anything is stored locally.
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, IMDBAdapter.createDBAdapter(a).queryTalkCount());
	}

	@Test
	public void failedSendIsMarkedAndResent() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// the friend's account does not exist yet: the server refuses the message
		String next = String.valueOf(Integer.parseInt(me.getU_id()) + 1);
		ChatActivity a = open("f_uid", next);
		type(a, "稍后见");
		// A refused send leaves the local record with send flag 0 instead of 1.
		Wait.until(() -> mine(next, me.getU_id()).get(0).getSendflag() == 0);
		assertEquals(IMToolsUtil.connect_error, ShadowToast.getTextOfLatestToast());
		Wait.until(() -> list(a).getAdapter().getCount() == 1 && ((ChatModel) list(a).getAdapter().getItem(0)).getSendflag() == 0);
		View row = list(a).getAdapter().getView(0, null, list(a));
		// The failure icon is visible on the row; clicking it below sends the stored message
		// again.
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_chat_item_sendFail).getVisibility());
		// Registering now creates the missing recipient, so the resend can succeed.
		assertEquals(next, ImAccount.register(ImAccount.freshMail(), "pw2").getU_id());
		row.findViewById(R.id.img_chat_item_sendFail).performClick();
		Wait.until(() -> mine(next, me.getU_id()).get(0).getSendflag() == 1);
		assertEquals("稍后见", waiting(next).get(0).get("text"));
	}

	@Test
	public void heldRecordButtonSendsTheVoice() throws Exception {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw2");
		ChatActivity a = open("f_uid", friend.getU_id());
		// Switches from text input to the hold-to-talk button.
		a.findViewById(R.id.chat_change).performClick();
		View record = a.findViewById(R.id.chat_record);
		assertEquals(View.VISIBLE, record.getVisibility());
		record.performLongClick();
		// Advances the main looper three seconds, so timed work posted during the hold runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// the host has no microphone: the test puts the clip where the recorder writes it
		java.lang.reflect.Field name = ChatActivity.class.getDeclaredField("recordName");
		name.setAccessible(true);
		new File(IMToolsUtil.localDataPath).mkdirs();
		try (FileOutputStream out = new FileOutputStream(IMToolsUtil.localDataPath + name.get(a))) {
			out.write("#!AMR\nvoice".getBytes("UTF-8"));
		}
		// Releasing the button ends the recording. The activity then asks for confirmation, and
		// the positive button accepts it.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> waiting(friend.getU_id()).size() == 1);
		String url = (String) waiting(friend.getU_id()).get(0).get("voice_url");
		// The uploaded file must hold exactly the bytes written. It is found by stripping the
		// files/ prefix from voice_url.
		assertEquals("#!AMR\nvoice", new String(StubServer.file(url.substring("files/".length())), "UTF-8"));
	}

	@Test
	public void photoFromThePickerIsSentAndOpensLarge() throws Exception {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw2");
		ChatActivity a = open("f_uid", friend.getU_id());
		a.findViewById(R.id.chat_add).performClick();
		// With no text typed, the button opens the photo picker, whose intent carries the Uri
		// where the photo should be written.
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ChoicePhotoURIActivity.class.getName(), pick.getComponent().getClassName());
		Uri photo = pick.getParcelableExtra("ex_uri");
		// Writes a real 40x30 JPEG at that path with desktop Java imaging, so the activity has a
		// decodable file to upload.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "jpg", new File(photo.getPath()));
		// Request code 2 delivers a photo result; the location test uses 3.
		shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("uri", photo));
		Wait.until(() -> waiting(friend.getU_id()).size() == 1);
		assertTrue(((String) waiting(friend.getU_id()).get(0).get("img_url")).startsWith("files/"));
		Wait.until(() -> list(a).getAdapter().getCount() == 1);
		View row = list(a).getAdapter().getView(0, null, list(a));
		row.findViewById(R.id.chat_item_img).performClick();
		// Tapping the image opens a dialog that contains the large image view.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image));
	}

	@Test
	public void locationIsSentAsABubble() {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw2");
		ChatActivity a = open("f_uid", friend.getU_id());
		a.findViewById(R.id.chat_add).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		// Request code 3 returns a location. It is sent as text joining MapLocation, the latitude,
		// the longitude and the address with #.
		shadowOf(a).receiveResult(pick, 3, new Intent().putExtra("uri", Uri.parse("geo:0,0")).putExtra("latitude", 31.2)
				.putExtra("longitude", 121.4).putExtra("addrStr", "人民广场"));
		Wait.until(() -> waiting(friend.getU_id()).size() == 1);
		assertEquals("MapLocation#31.2#121.4#人民广场", waiting(friend.getU_id()).get(0).get("text"));
		Wait.until(() -> list(a).getAdapter().getCount() == 1);
		View row = list(a).getAdapter().getView(0, null, list(a));
		// The row shows the map layout with the address text.
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_map).getVisibility());
		assertEquals("人民广场", ((TextView) row.findViewById(R.id.tv_chat_item_addr)).getText().toString());
	}

	@Test
	public void receivedVoicePlaysAndAvatarOpensTheSender() throws Exception {
		UserModel sender = ImAccount.register(ImAccount.freshMail(), "pw1");
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw2");
		// The incoming voice is posted directly through IMNetUtil, with empty text and a voice
		// payload.
		IMNetUtil.chat_send(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, sender.getU_id(), me.getU_id(), "", null,
				"#!AMR\nhello".getBytes("UTF-8"), null);
		ChatService service = Robolectric.buildService(ChatService.class).create().get();
		// A push to ChatService makes it fetch the waiting message into the local database.
		service.onPush("0,1,0,0");
		Wait.until(() -> mine(sender.getU_id(), me.getU_id()).size() == 1);
		// Every data source reports a 2000 ms clip with no preparation delay, so the shadow player
		// can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ChatActivity a = open("f_uid", sender.getU_id());
		Wait.until(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 1
				&& ((ChatModel) list(a).getAdapter().getItem(0)).isHasVoice());
		View row = list(a).getAdapter().getView(0, null, list(a));
		row.findViewById(R.id.chat_item_voice).performClick();
		// The adapter's private mPlayer is read by reflection to check that playback started.
		java.lang.reflect.Field player = ChatAdapter.class.getDeclaredField("mPlayer");
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(list(a).getAdapter())).isPlaying());
		// The left avatar belongs to an incoming message and opens the sender's profile with the
		// sender's id.
		row.findViewById(R.id.chat_item_icon_left).performClick();
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(sender.getU_id(), profile.getStringExtra("u_id"));
	}

	@Test
	public void newMessageReachesTheListOnlyOnTheUiThread() throws Exception {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		IMDBAdapter db = IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
		// Inserts a message for conversation 77 straight into the local database, bypassing the
		// server.
		db.addTalk("77", null, "小王", "77", "", "小王", "你好", "", "", IMToolsUtil.getNewDate(), me.getU_id(), 0, 1, 0, me.getU_id());
		ChatActivity a = open("f_uid", "77");
		Wait.until(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 1);
		db.addTalk("77", null, "小王", "77", "", "小王", "在吗", "", "", IMToolsUtil.getNewDate(), me.getU_id(), 0, 1, 0, me.getU_id());
		// Invokes the broadcast receiver directly instead of sending a broadcast.
		a.new MessageNewReciver().onReceive(a, new Intent(IMToolsUtil.message_action));
		// the refresh has run on the task thread once a task queued behind it has run; the main looper has not
		CountDownLatch behind = new CountDownLatch(1);
		// The outer task queues the countdown at the back of the task queue, so the latch opens
		// only after work queued earlier has run.
		TaskManagerFactory.createDataTaskManager().addTask(task(() -> TaskManagerFactory.createDataTaskManager().addTask(task(behind::countDown))));
		assertTrue(behind.await(15, TimeUnit.SECONDS));
		// Still 1, because the refreshed data has not yet been handed to the adapter on the main
		// thread.
		assertEquals(1, list(a).getAdapter().getCount());
		// Once the main thread runs the posted update, the adapter shows both messages.
		Wait.until(() -> list(a).getAdapter().getCount() == 2);
	}

	/**
	 * Wraps a Runnable as an ITask; the task-count callback does nothing.
	 */
	private static ITask task(Runnable r) {
		return new ITask() {
			@Override
			public void onTaskNumChanged(int num) {
			}

			@Override
			public void execute() {
				r.run();
			}
		};
	}

	@Test
	public void feedbackChatReachesTheFeedbackAccountWhoseIdNoGroupTakes() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// User id 1 is the feedback account, and its chat shows the feedback title.
		ChatActivity a = open("f_uid", "1");
		assertEquals("意见反馈", ((TextView) a.findViewById(R.id.dalmelix_top_title)).getText().toString());
		type(a, "建议");
		Wait.until(() -> mine("1", me.getU_id()).get(0).getSendflag() == 1);
		// The server keeps id 1 as the account with this fixed name.
		assertEquals("联盟秘书", StubServer.table("im_user").get("1").get("u_name"));
		String grp = IMParserJson.chatGrpInfo(IMNetUtil.grp_newgrp(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, me.getU_id(),
				"球队", "1", null)).getChat_grp_id();
		// A new group's id must not collide with any user id, which is checked against the im_user
		// table.
		assertFalse(StubServer.table("im_user").containsKey(grp));
	}

	@Test
	public void groupChatSendsToTheOtherMembers() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw2");
		String grp = IMParserJson.chatGrpInfo(IMNetUtil.grp_newgrp(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, me.getU_id(),
				"球队", friend.getU_id(), null)).getChat_grp_id();
		ChatActivity a = open("grp_chat_id", grp);
		type(a, "周末打球");
		Wait.until(() -> waiting(friend.getU_id()).size() == 1);
		// Group messages carry the group id and go only to the other members; the sender gets no
		// copy.
		assertEquals(grp, waiting(friend.getU_id()).get(0).get("chat_grp_id"));
		assertEquals(0, waiting(me.getU_id()).size());
		// In a group chat, the top-right button opens the group info screen for this group.
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(QunInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(grp, info.getStringExtra("chat_grp_id"));
	}
}
