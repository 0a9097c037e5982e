/*
 * Opens ClassedDetailActivity for one category and checks that its grid fills, that the category's
 * text becomes the title, and that tapping a video opens _17ShowDetailActivity2 with that video's
 * id. Videos are written through Show17 and tied to the category by setting flid to an id from the
 * fenlei counter.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean._17show.ClassedItemBean;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ClassedDetailActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsTheVideosOfOneCategory() throws Exception {
		Map<String, Object> owner = Show17.user("舞者", 0);
		Show17.login(null);
		String flid = StubServer.nextId("fenlei");
		// flid is stored as an Integer while nextId returns a String; the ClassedItemBean carries
		// the same id as a String.
		Show17.video(owner, "街舞").put("flid", Integer.valueOf(flid));
		Map<String, Object> v = Show17.video(owner, "芭蕾");
		v.put("flid", Integer.valueOf(flid));
		// This third video keeps whatever flid Show17.video gives it, so it is not tied to the
		// category.
		Show17.video(owner, "别的分类");
		ClassedItemBean item = new ClassedItemBean();
		item.setId(flid);
		item.setText("舞蹈");

		// The category reaches the screen as the classedItem extra, with flid as its id and the
		// title text.
		final Activity a = Show17.open("ClassedDetailActivity", new Intent().putExtra("classedItem", item));
		final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.classed_detail_gv)).getRefreshableView();
		// The list arrives by request, so the count is polled until the grid holds three entries.
		Wait.until(() -> grid.getCount() == 3);
		assertEquals("舞蹈", ((TextView) a.findViewById(R.id.tv_global_title)).getText().toString());

		// Position 2 is expected to hold the video kept in v.
		grid.performItemClick(null, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("_17ShowDetailActivity2"));
		// assertEquals compares as objects, so the id in v must be an Integer to match the boxed
		// int extra.
		assertEquals(v.get("id"), next.getIntExtra("video_id", 0));
	}
}
