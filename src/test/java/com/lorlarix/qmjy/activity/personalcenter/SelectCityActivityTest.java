/*
 * Tests picking a city. Region data is loaded from the asset, and the province and city popup
 * opens when the window gains focus. Tapping a province shows its city list, and tapping a city
 * saves the city code on the stub server. The screen then finishes, returning the "code" extra as
 * its result code and the city's name.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.FileUtil;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void aProvinceThenACitySetsMyCity() throws Exception {
		Map<String, Object> u = login("小北");
		// Region data is loaded before the screen starts, because the popup lists are built from
		// it.
		FileUtil.readRegionsFromAsset();
		Activity a = start(intent(SelectCityActivity.class).putExtra("code", 4355).putExtra("content", ""));
		// The popup opens on window focus, which the test delivers by hand.
		a.onWindowFocusChanged(true);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.leftListView)).performItemClick(null, 0, 0);
		ListView cities = (ListView) popup.findViewById(R.id.rightListView);
		assertEquals(View.VISIBLE, cities.getVisibility());
		// Position 1 of the city list is the second city of the first province.
		cities.performItemClick(null, 1, 1);

		Wait.until(a::isFinishing);
		assertEquals("1101050", u.get("chengshi"));
		// The result code is the value passed in the "code" extra.
		assertEquals(4355, shadowOf(a).getResultCode());
		assertEquals("朝阳区", shadowOf(a).getResultIntent().getStringExtra("content"));
	}
}
