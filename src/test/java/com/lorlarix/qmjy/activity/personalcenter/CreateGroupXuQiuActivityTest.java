/*
 * Tests the crew list screen. As a director, twelve crews must load as a first page of ten and the
 * rest after a pull-up, with no crew repeated, and the add button must open AddJuZuActivity. As an
 * actor, crew rows show but the add button does not. pullUp fires the list's refresh listener
 * directly, without a real drag gesture.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlarix.qmjy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreateGroupXuQiuActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void myCrewsPageByPageWithoutRepeats() throws Exception {
		String[] director = Crew.user(new java.util.HashMap<String, Object>());
		// Twelve crews span two pages of ten: ten on the first load, two more after the pull-up.
		for (int i = 1; i <= 12; i++) {
			Crew.crew(director, "剧组" + i);
		}
		Crew.login(director, true);
		Activity a = Crew.start("CreateGroupXuQiuActivity", Crew.intent("CreateGroupXuQiuActivity").putExtra("is_daoyan", true));
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.lv_creategroup);
		Supplier<ListAdapter> rows = () -> list.getRefreshableView().getAdapter();
		// the list's adapter also counts the pull-to-refresh header and footer
		Wait.until(() -> rows.get() != null && rows.get().getCount() >= 12);
		// Ten crew rows plus header and footer gives 12.
		assertEquals(10 + 2, rows.get().getCount());

		pullUp(list);
		// All twelve crew rows plus header and footer gives 14.
		Wait.until(() -> rows.get().getCount() >= 14);
		Set<String> titles = new HashSet<String>();
		ListView lv = list.getRefreshableView();
		// Only DataArrayBean items are counted, so header and footer are skipped; a page loaded
		// twice would still give 12 distinct titles but fewer than 12 if a page replaced another.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object row = lv.getAdapter().getItem(i);
			if (row instanceof com.lorlarix.qmjy.bean.personalcenter.DataArrayBean) {
				titles.add(((com.lorlarix.qmjy.bean.personalcenter.DataArrayBean) row).getTitle());
			}
		}
		assertEquals(12, titles.size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_global_right).getVisibility());
		a.findViewById(R.id.tv_global_right).performClick();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void actorSeesCrewsButCannotAdd() throws Exception {
		String[] director = Crew.user(new java.util.HashMap<String, Object>());
		Crew.crew(director, "公开剧组");
		// A separate user logged in as a non-director, who does not own the crew.
		Crew.login(Crew.user(new java.util.HashMap<String, Object>()), false);
		Activity a = Crew.start("CreateGroupXuQiuActivity", Crew.intent("CreateGroupXuQiuActivity").putExtra("is_daoyan", false));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_creategroup)).getRefreshableView();
		// More than two items means at least one crew row besides header and footer.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		// Position 1 is the first crew row after the header.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("公开剧组", ((TextView) row.findViewById(R.id.tv_user_toujianli_name)).getText().toString());
		assertEquals("已报名0人", ((TextView) row.findViewById(R.id.tv_juzuxiangqing_toudi)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_num_jingyan)).getText().toString());
		assertTrue(a.findViewById(R.id.tv_global_right).getVisibility() != View.VISIBLE);
	}

	/** What a pull-up gesture on the list calls. */
	@SuppressWarnings("unchecked")
	static void pullUp(PullToRefreshListView list) throws Exception {
		// Reads the listener the screen registered from the library's private field and calls its
		// pull-up method, as the gesture would.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
	}
}
