/*
 * Checks the search on the "all" page of the centre pager. Two videos are posted so that the
 * keyword 寻人记 occurs once in a title and once in a user name. The test expects the default search
 * type to match only the title, and the type picked from the popup list to match only the user.
 * Each run starts logged out and ends by closing the shared progress dialog.
 */
package com.lorlarix.qmjy.fragment.vpfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.List;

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
public class AllFragmentTest {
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
	public void keywordAndTypeSearchFilterTheGrid() throws Exception {
		Qmjy.video(Qmjy.user("甲某"), "海边的寻人记");
		Qmjy.video(Qmjy.user("寻人记主演"), "山里的故事");
		FragmentActivity a = Qmjy.main();
		// Selects page 2 before reading its view.
		a.findViewById(R.id.tv_all_show).performClick();
		View all = Qmjy.page(a, 2);
		// Both titles must be on screen before searching, so the later narrowing can't be mistaken
		// for a page still loading.
		Wait.until(() -> Qmjy.titles(all).contains("山里的故事") && Qmjy.titles(all).contains("海边的寻人记"));

		((EditText) all.findViewById(R.id.et_all_searchInfo)).setText("寻人记");
		all.findViewById(R.id.btn_all_search).performClick();
		// Comparing the whole list proves 山里的故事 was removed, not just that the match is present.
		Wait.until(() -> Qmjy.titles(all).equals(List.of("海边的寻人记")));

		all.findViewById(R.id.tv_SearchType).performClick();
		// The type chooser is a PopupWindow, and the latest one the application shadow recorded
		// holds its list.
		View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) types.findViewById(R.id.lv_my_spinner)).performItemClick(null, 2, 2);
		// Row 2 sets the label to 演员, and the next search must then find the video by its poster's
		// name instead of its title.
		assertEquals("演员", ((TextView) all.findViewById(R.id.tv_SearchType)).getText().toString());
		all.findViewById(R.id.btn_all_search).performClick();
		Wait.until(() -> Qmjy.titles(all).equals(List.of("山里的故事")));
	}
}
