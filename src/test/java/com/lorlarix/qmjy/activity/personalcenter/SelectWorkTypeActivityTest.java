/*
 * Checks the work-type list: nine entries, with 导演 first and 演员 last. The assertions run right
 * after setup with no server started, so the list is filled without waiting on any request.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.WorkTypeBeanX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectWorkTypeActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void listsTheWorkTypesInCodeOrderThenActor() {
		Activity a = start(intent(SelectWorkTypeActivity.class));
		ListView list = (ListView) a.findViewById(R.id.lv_worktype);

		assertEquals(9, list.getAdapter().getCount());
		assertEquals("导演", ((WorkTypeBeanX) list.getAdapter().getItem(0)).getValue());
		assertEquals("演员", ((WorkTypeBeanX) list.getAdapter().getItem(8)).getValue());
	}
}
