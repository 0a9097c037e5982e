/*
 * Tests SearchActivity against StubServer. search() types a keyword and sends Enter from the
 * focused field, and the result grid fills in afterwards. A tile opens _17ShowDetailActivity2 with
 * the video's id, and cancel finishes the screen. An empty keyword and a keyword with no hits each
 * produce their own toast.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.R;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static void search(Activity a, String keyword) {
		EditText edit = (EditText) a.findViewById(R.id.edt_search);
		edit.setText(keyword);
		edit.requestFocus();
		// Focus is set both on the view and in the shadow activity, so a handler that checks the
		// current focus sees this field.
		shadowOf(a).setCurrentFocus(edit);
		// A single ACTION_DOWN with KEYCODE_ENTER, sent to the field itself, is what starts the
		// search.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void findsVideosByTitleAndOpensOne() throws Exception {
		// nextId makes the keyword unique. Videos stored by other tests therefore cannot match,
		// and the check for exactly one hit holds.
		String key = "猫" + StubServer.nextId("search");
		Map<String, Object> v = Show17.video(Show17.user("猫主人", 0), "我家的" + key + "会跳舞");
		Show17.video(Show17.user("狗主人", 0), "小狗");
		Show17.login(null);
		final Activity a = Show17.open("SearchActivity", null);
		// Results are read from the inner GridView of the PullToRefreshGridView.
		final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.search_video_gridview)).getRefreshableView();

		search(a, key);
		// Exactly one hit is expected, because the second video's title does not contain the key.
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals("我家的" + key + "会跳舞", ((TextView) tile.findViewById(R.id.tv_video_title)).getText().toString());

		// A null view with position 0 runs the grid's item click listener for the first tile.
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("_17ShowDetailActivity2"));
		assertEquals(v.get("id"), next.getIntExtra("video_id", 0));

		a.findViewById(R.id.tv_cancel).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyKeywordAndNoHitsSayWhy() throws Exception {
		Show17.login(null);
		Activity a = Show17.open("SearchActivity", null);

		// A lone space is refused, so whitespace alone counts as empty. The toast is checked
		// without waiting, so this check happens before any server call.
		search(a, " ");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search(a, "不存在的标题" + StubServer.nextId("search"));
		// The no-hit toast comes after a server round trip, so the test waits for it.
		Wait.until(() -> "没有搜索到相关视频".equals(ShadowToast.getTextOfLatestToast()));
	}
}
