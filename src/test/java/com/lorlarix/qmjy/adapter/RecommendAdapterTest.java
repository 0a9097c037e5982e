/*
 * Checks the like heart on tiles of the main screen's hot grid. A logged-in user's first tap adds
 * his like to the video row and shows count 1 with the heart selected; a second tap removes both.
 * A logged-out tap goes to login and records nothing. Prefs are cleared before each test so no
 * login leaks in, and the shared progress dialog is dismissed after each.
 */
package com.lorlarix.qmjy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Qmjy;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdapterTest {
	/**
	 * Application context used to clear prefs and to log in.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		// Clears every user pref before each test, so no login from an earlier test carries over.
		SharePreferenceUtil.removeAllUserInfo(app);
	}

	/** A request still open at the end leaves the shared progress dialog on this test's window. */
	@After
	public void closeProgress() {
		MyProgressDialog.dimessDialog();
	}

	/** The on-screen tile of the video titled so in the hot grid, once the feed shows it. */
	private static View tile(FragmentActivity a, String title) {
		// Page 0 of the main screen holds the hot grid.
		View hot = Qmjy.page(a, 0);
		// Waits until the feed's title list includes this title.
		Wait.until(() -> Qmjy.titles(hot).contains(title));
		AbsListView grid = Qmjy.grid(hot);
		// A measure at an exact width of 640 px followed by a layout gives the grid child views to
		// read.
		grid.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		grid.layout(0, 0, 640, grid.getMeasuredHeight());
		// The child index is the adapter position minus the first visible position: a title at
		// position 5 with position 4 first visible is child 1.
		return grid.getChildAt(Qmjy.titles(hot).indexOf(title) - grid.getFirstVisiblePosition());
	}

	private static String count(FragmentActivity a, String title) {
		// Reads the tile's like count, looking the tile up anew each time, since the grid may
		// rebuild its children.
		return ((TextView) tile(a, title).findViewById(R.id.tv_zan)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> likes(String video) {
		// The video row's dianzan value is a list of like rows, each with a usrid.
		return (List<Map<String, Object>>) StubServer.table("video").get(video).get("dianzan");
	}

	@Test
	public void heartLikesAndUnlikesTheVideo() throws Exception {
		Map<String, Object> me = Qmjy.user("点赞人");
		String video = Qmjy.video(Qmjy.user("上传人"), "可以点赞的视频");
		Qmjy.login(app, me);
		FragmentActivity a = Qmjy.main();
		// A new video starts with count 0.
		assertEquals("0", count(a, "可以点赞的视频"));

		// Each tap looks the tile up again instead of holding an old view.
		tile(a, "可以点赞的视频").findViewById(R.id.imageView1_zan).performClick();
		Wait.until(() -> "1".equals(count(a, "可以点赞的视频")));
		assertTrue(tile(a, "可以点赞的视频").findViewById(R.id.imageView1_zan).isSelected());
		// The first like row's usrid must be the liker's id.
		assertEquals(Qmjy.id(me), likes(video).get(0).get("usrid"));

		tile(a, "可以点赞的视频").findViewById(R.id.imageView1_zan).performClick();
		Wait.until(() -> "0".equals(count(a, "可以点赞的视频")));
		assertFalse(tile(a, "可以点赞的视频").findViewById(R.id.imageView1_zan).isSelected());
		assertTrue(likes(video).isEmpty());
	}

	@Test
	public void heartAsksToLogInWhenLoggedOut() throws Exception {
		String video = Qmjy.video(Qmjy.user("上传人"), "未登录点赞");
		FragmentActivity a = Qmjy.main();
		tile(a, "未登录点赞").findViewById(R.id.imageView1_zan).performClick();
		// Logged out, the tap must start LoginActivity, and the server keeps no like.
		assertEquals("com.lorlarix.qmjy.activity.login.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(likes(video).isEmpty());
	}
}
