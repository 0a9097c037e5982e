/*
 * Checks that WeiboLastActivity lists the latest posts and that its hidden search box filters them
 * by the text typed in. The key includes System.nanoTime, so only this run's post matches,
 * whatever else the server holds.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WeiboLastActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void listsTheLatestPostsAndFiltersThem() {
		String key = "筛" + System.nanoTime();
		ImWeibo.post(ImWeibo.user("最新"), key + "甲", null);
		ImWeibo.post(ImWeibo.user("最新"), "无关的帖子", null);
		WeiboLastActivity a = Robolectric.buildActivity(WeiboLastActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.weibolast_list);
		// At least two, not exactly two, so posts already on the server do not fail the check.
		Wait.until(() -> lv.getAdapter().getCount() >= 2);
		a.showHiddenSearch();
		EditText search = (EditText) a.findViewById(R.id.edt_weibolast_search);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setText(key);
		// Filtering happens as the text changes, with no wait, and leaves only the post that
		// starts with key.
		assertEquals(1, lv.getAdapter().getCount());
		// Building the filtered row checks that the adapter can render it.
		lv.getAdapter().getView(0, null, lv);
		// A second toggle hides the box, and the full list must come back.
		a.showHiddenSearch();
		assertEquals(View.GONE, search.getVisibility());
		Wait.until(() -> lv.getAdapter().getCount() >= 2);
	}
}
