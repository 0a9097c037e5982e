/*
 * Checks the centre pager screen reached through Qmjy.main. Its three tab titles move the
 * ViewPager, its first two pages list stub-server videos in different orders, and its banner pager
 * is sized from the server's ads. Every test starts logged out and ends by dismissing the shared
 * progress dialog, so one test's open requests don't leak into the next.
 */
package com.lorlarix.qmjy.fragment.centerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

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
import testsupport.QmjyUsers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ViewPageFragmentTest {
	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void loggedOut() {
		SharePreferenceUtil.removeAllUserInfo(RuntimeEnvironment.getApplication());
	}

	/** A request still open at the end leaves the shared progress dialog on this test's window. */
	@After
	public void closeProgress() {
		MyProgressDialog.dimessDialog();
	}

	@Test
	public void tabTitlesSwitchPagesThroughTheirPinnedIds() {
		// Pins the generated id values. If resource generation renumbers them, this test fails
		// before any click is made.
		assertEquals(2131363427, R.id.tv_all_show);
		assertEquals(2131363127, R.id.tv_select_show);
		assertEquals(2131363046, R.id.tv_classed);
		FragmentActivity a = Qmjy.main();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		a.findViewById(R.id.tv_all_show).performClick();
		assertEquals(2, pager.getCurrentItem());
		a.findViewById(R.id.tv_select_show).performClick();
		assertEquals(1, pager.getCurrentItem());
		a.findViewById(R.id.tv_classed).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void hotAndNewTabsListTheServersVideos() throws Exception {
		Map<String, Object> u = Qmjy.user("阿热");
		Map<String, Object> fan = Qmjy.user("阿粉");
		Qmjy.video(u, "热门一号");
		String liked = Qmjy.video(u, "热门二号");
		// One like on 热门二号 from a second user. That puts it ahead of 最新一号, which is posted later
		// and has no likes.
		Qmjy.post("17show", "dz", "usrid", Qmjy.id(fan), "auid", (String) fan.get("auid"), "id", liked);
		Qmjy.video(u, "最新一号");

		FragmentActivity a = Qmjy.main();
		View hot = Qmjy.page(a, 0);
		// 最新一号 is the last video created, so once it appears the page has loaded all three.
		Wait.until(() -> Qmjy.titles(hot).contains("最新一号"));
		List<String> byLikes = Qmjy.titles(hot);
		// Page 0 orders by likes, so the liked video comes before the newer, unliked one.
		assertTrue(byLikes.indexOf("热门二号") < byLikes.indexOf("最新一号"));

		a.findViewById(R.id.tv_select_show).performClick();
		View news = Qmjy.page(a, 1);
		Wait.until(() -> Qmjy.titles(news).contains("最新一号"));
		List<String> newest = Qmjy.titles(news);
		// Page 1 orders by recency, which reverses the pair checked on page 0.
		assertTrue(newest.indexOf("最新一号") < newest.indexOf("热门二号"));
	}

	@Test
	public void hotPagesBannerHoldsTheServersAds() throws Exception {
		// Adds one ad row on the server, with its title sent base64-encoded through QmjyUsers.b64.
		Qmjy.post("ads", "tj", "title", QmjyUsers.b64("海选"), "@pic1", "ad");
		ViewPager banner = (ViewPager) Qmjy.page(Qmjy.main(), 0).findViewById(R.id.my_bornerview);
		// Waits because the banner gets its adapter only after the ads request returns. With three
		// ad rows on the server, the adapter must then report five pages.
		Wait.until(() -> banner.getAdapter() != null);
		// each ad, and a copy of the last before and of the first after
		assertEquals(StubServer.table("ads").size() + 2, banner.getAdapter().getCount());
	}
}
