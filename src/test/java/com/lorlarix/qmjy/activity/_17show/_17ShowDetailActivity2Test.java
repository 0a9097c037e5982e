/*
 * Robolectric tests for the video detail screen, backed by the stub server. Show17 creates users
 * and videos as mutable maps, and the tests add comments straight into a video's "pinglun" list.
 * Each test opens the page with video and uploader ids, then checks both the screen and the maps
 * after likes, comments, deletes, reports, crew reviews, rewards and playback. A null login plays
 * a logged-out viewer, whose actions lead to the login screen instead of the server.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class _17ShowDetailActivity2Test {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Passes the video id, the uploader id and an optional crew user id as extras. It waits until
	 * the title is shown before handing the page back.
	 */
	private static Activity page(Map<String, Object> v, String juzuUsrid) {
		Bundle b = new Bundle();
		b.putInt("video_id", (Integer) v.get("id"));
		b.putInt("usrid", (Integer) v.get("usrid"));
		b.putString("juzu_usrid", juzuUsrid);
		Intent i = new Intent();
		i.putExtras(b);
		final Activity a = Show17.open("_17ShowDetailActivity2", i);
		Wait.until(() -> text(a, R.id.tv_video_title).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Unchecked cast: the stub keeps a video's likes and comments as lists of maps under these
	 * keys.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> v, String key) {
		return (List<Map<String, Object>>) v.get(key);
	}

	/**
	 * Adds a comment in the form the stub stores it. id and plid share one new id, usrid is parsed
	 * from the user's string id, and the text is Base64 encoded with the app's own helper, so the
	 * screen must decode it to show it.
	 */
	private static Map<String, Object> comment(Map<String, Object> v, Map<String, Object> by, String text) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		String plid = StubServer.nextId("pinglun");
		c.put("id", Integer.valueOf(plid));
		c.put("plid", Integer.valueOf(plid));
		c.put("usrid", Integer.valueOf((String) by.get("usrid")));
		c.put("cont", TextUtil.CCEncodeBase64(text));
		c.put("lastupdate", "2015-10-02 09:00:00");
		list(v, "pinglun").add(c);
		return c;
	}

	@Test
	public void showsTheVideoWithItsUploaderLikesRewardsAndComments() throws Exception {
		Map<String, Object> owner = Show17.user("老王", 0);
		Map<String, Object> v = Show17.video(owner, "我的第一个视频");
		comment(v, owner, "大家好");
		// Set as a string and shown unchanged in the reward counter.
		v.put("dashang_count", "300");
		Show17.login(null);

		Activity a = page(v, null);

		assertEquals("我的第一个视频", text(a, R.id.tv_video_title));
		assertEquals("老王", text(a, R.id.tv_release_username));
		assertEquals("0", text(a, R.id.tv_17show_zannum));
		assertEquals("300", text(a, R.id.textView2_exceptional_number));
		// The comment bar stays hidden for a logged-out viewer.
		assertEquals(View.GONE, a.findViewById(R.id.ll_17show_pinglun).getVisibility());
		ListView comments = (ListView) a.findViewById(R.id.pullToRefreshListView);
		View row = comments.getAdapter().getView(0, null, comments);
		// The stored Base64 text comes back decoded, next to the commenter's name.
		assertEquals("大家好", ((TextView) row.findViewById(R.id.tv_mark_content)).getText().toString());
		assertEquals("老王", ((TextView) row.findViewById(R.id.tv_mark_username)).getText().toString());
	}

	@Test
	public void likeThenUnlike() throws Exception {
		Map<String, Object> v = Show17.video(Show17.user("甲", 0), "点赞");
		Map<String, Object> me = Show17.user("乙", 0);
		Show17.login(me);
		final Activity a = page(v, null);

		// The first click adds a like and the second removes it. Each is checked on the screen
		// counter and in the video's dianzan list.
		a.findViewById(R.id.img_zan).performClick();
		Wait.until(() -> "1".equals(text(a, R.id.tv_17show_zannum)));
		// The like call has to go over TLS.
		assertTrue(StubServer.overTls("17show/dz"));
		assertEquals(me.get("usrid"), list(v, "dianzan").get(0).get("usrid"));

		a.findViewById(R.id.img_zan).performClick();
		Wait.until(() -> "0".equals(text(a, R.id.tv_17show_zannum)));
		assertTrue(list(v, "dianzan").isEmpty());
	}

	@Test
	public void loggedOutUserIsSentToLogin() throws Exception {
		Map<String, Object> owner = Show17.user("丙", 0);
		Map<String, Object> v = Show17.video(owner, "未登录");
		comment(v, owner, "沙发");
		Show17.login(null);
		Activity a = page(v, null);

		((ListView) a.findViewById(R.id.pullToRefreshListView)).performItemClick(null, 0, 0);
		// Tapping a comment while logged out only shows this toast.
		assertEquals("请登录之后，操作", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.img_zan).performClick();
		// Liking, rewarding and tapping the avatar each start LoginActivity for a logged-out
		// viewer, as Show17.started reports.
		assertEquals("LoginActivity", Show17.started(a));
		a.findViewById(R.id.textView1_exceptional).performClick();
		assertEquals("LoginActivity", Show17.started(a));
		a.findViewById(R.id.img_17show_avatar_1).performClick();
		assertEquals("LoginActivity", Show17.started(a));
		// None of those clicks reached the server's like list.
		assertTrue(list(v, "dianzan").isEmpty());
	}

	@Test
	public void avatarOpensTheUploadersProfile() throws Exception {
		Map<String, Object> owner = Show17.user("丁", 0);
		Map<String, Object> v = Show17.video(owner, "头像");
		Show17.login(Show17.user("戊", 0));
		Activity a = page(v, null);

		a.findViewById(R.id.img_17show_avatar_1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("PersonDetailActivity"));
		// The uploader's id travels as a string extra named position.
		assertEquals(owner.get("usrid"), next.getStringExtra("position"));
	}

	@Test
	public void commentIsSentAndShownAfterReload() throws Exception {
		Map<String, Object> v = Show17.video(Show17.user("己", 0), "评论");
		Show17.login(Show17.user("庚", 0));
		final Activity a = page(v, null);
		final ListView comments = (ListView) a.findViewById(R.id.pullToRefreshListView);

		a.findViewById(R.id.btn_release).performClick();
		Wait.until(() -> true);
		// An empty comment box sends nothing to the server.
		assertTrue(list(v, "pinglun").isEmpty());

		((EditText) a.findViewById(R.id.edt_comments)).setText("拍得真好");
		a.findViewById(R.id.btn_release).performClick();
		// The list reloads holding the one new comment. The server stores it Base64 encoded, and
		// the input box is cleared.
		Wait.until(() -> comments.getAdapter().getCount() == 1);
		assertEquals(TextUtil.CCEncodeBase64("拍得真好"), list(v, "pinglun").get(0).get("cont"));
		assertEquals("", text(a, R.id.edt_comments));
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("拍得真好", ((TextView) row.findViewById(R.id.tv_mark_content)).getText().toString());
	}

	@Test
	public void myOwnCommentIsDeleted() throws Exception {
		Map<String, Object> me = Show17.user("辛", 0);
		Map<String, Object> v = Show17.video(Show17.user("壬", 0), "删除");
		comment(v, me, "说错了");
		Show17.login(me);
		final Activity a = page(v, null);
		final ListView comments = (ListView) a.findViewById(R.id.pullToRefreshListView);

		comments.performItemClick(null, 0, 0);
		// Confirming the dialog on one's own comment deletes it from both the server and the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> list(v, "pinglun").isEmpty() && comments.getAdapter().getCount() == 0);
	}

	@Test
	public void someoneElsesCommentIsReported() throws Exception {
		Map<String, Object> other = Show17.user("癸", 0);
		Map<String, Object> v = Show17.video(other, "举报");
		Map<String, Object> c = comment(v, other, "广告");
		Show17.login(Show17.user("子", 0));
		Activity a = page(v, null);

		((ListView) a.findViewById(R.id.pullToRefreshListView)).performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work, so the report screen started from the dialog button
		// is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("JubaoActivity"));
		// The report screen receives the comment's plid and its author's usrid as int extras.
		assertEquals(c.get("plid"), next.getIntExtra("plid", 0));
		assertEquals(c.get("usrid"), next.getIntExtra("uid", 0));
	}

	@Test
	public void crewPostsItsReview() throws Exception {
		Map<String, Object> crew = Show17.user("剧组", 0);
		Map<String, Object> v = Show17.video(Show17.user("演员", 0), "点评");
		Show17.login(crew);
		// The review button shows because juzu_usrid is the crew user's id and that user is logged
		// in.
		final Activity a = page(v, (String) crew.get("usrid"));

		TextView review = (TextView) a.findViewById(R.id.tv_juzu_fabiaopinglun);
		assertEquals(View.VISIBLE, review.getVisibility());
		review.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_juzu_pinglun_submit).performClick();
		// An empty review is refused with a toast.
		assertEquals("评论内容不可为空", ShadowToast.getTextOfLatestToast());

		((EditText) d.findViewById(R.id.et_juzu_pinglun_neirong)).setText("演得自然");
		d.findViewById(R.id.tv_juzu_pinglun_submit).performClick();
		Wait.until(() -> "演得自然".equals(text(a, R.id.tv_17show_juzu_dianping)));
		// The review is stored Base64 encoded in the video's dp_content.
		assertEquals(TextUtil.CCEncodeBase64("演得自然"), v.get("dp_content"));

		// A fresh page opened without a crew id still shows the stored review.
		assertEquals("演得自然", text(page(v, null), R.id.tv_17show_juzu_dianping));
	}

	@Test
	public void rewardMovesFlowersToTheUploader() throws Exception {
		Map<String, Object> owner = Show17.user("主播", 0);
		Map<String, Object> v = Show17.video(owner, "打赏");
		// The second argument to Show17.user is the starting ybn_money balance, 1000 here.
		Map<String, Object> me = Show17.user("观众", 1000);
		Show17.login(me);
		final Activity a = page(v, null);

		a.findViewById(R.id.textView1_exceptional).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_now_dashang).performClick();
		Wait.until(() -> "100".equals(text(a, R.id.textView2_exceptional_number)));
		// One reward moves 100. The viewer drops from 1000 to 900, the uploader rises from 0 to
		// 100, and the video's reward count becomes 100.
		assertEquals("900", me.get("ybn_money"));
		assertEquals("100", owner.get("ybn_money"));
		assertEquals("100", v.get("dashang_count"));
	}

	@Test
	public void rewardWithoutEnoughBalanceOpensMyAccount() throws Exception {
		Map<String, Object> v = Show17.video(Show17.user("主播二", 0), "余额");
		Map<String, Object> me = Show17.user("穷观众", 50);
		Show17.login(me);
		final Activity a = page(v, null);

		a.findViewById(R.id.textView1_exceptional).performClick();
		// The same button that moved 100 above is pressed with a balance of only 50.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_now_dashang).performClick();
		Wait.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("MyAccountActivity", Show17.started(a));
		// The balance stays 50 and the counter stays 0, so nothing was moved.
		assertEquals("50", me.get("ybn_money"));
		assertEquals("0", text(a, R.id.textView2_exceptional_number));
	}

	@Test
	public void playOpensFullScreenWithTitleAndPath() throws Exception {
		Map<String, Object> v = Show17.video(Show17.user("丑", 0), "全屏");
		Show17.login(null);
		Activity a = page(v, null);

		a.findViewById(R.id.imageView1_start_video).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("FullScreenActivity"));
		// The full-screen player gets the video's biaoti as its title and shipin_lj as its path.
		assertEquals(v.get("biaoti"), next.getStringExtra("title"));
		assertEquals(v.get("shipin_lj"), next.getStringExtra("path"));
		// The cover image starts the same player.
		a.findViewById(R.id.imageView1_video_fengmian).performClick();
		assertEquals("FullScreenActivity", Show17.started(a));
	}
}
