/*
 * Tests that a tapped work type is returned. The list holds eight types, and tapping the one at
 * position 3 sets result code 100 and puts the type's code and name in the "id" and "name" extras.
 * The expected values are read from the adapter item rather than written as fixed strings.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.WorkTypeBeanX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectGongZhongActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void aTappedWorkTypeIsReturned() {
		Activity a = start(intent(SelectGongZhongActivity.class));
		ListView list = (ListView) a.findViewById(R.id.lv_gongzhong);
		assertEquals(8, list.getAdapter().getCount());
		// The item is read before the click, because the click finishes the screen with that
		// item's values.
		WorkTypeBeanX type = (WorkTypeBeanX) list.getAdapter().getItem(3);
		list.performItemClick(null, 3, 3);

		Intent result = shadowOf(a).getResultIntent();
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals(type.getCode(), result.getStringExtra("id"));
		assertEquals(type.getValue(), result.getStringExtra("name"));
	}
}
