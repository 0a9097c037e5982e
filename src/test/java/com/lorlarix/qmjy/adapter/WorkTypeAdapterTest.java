/*
 * Checks under Robolectric that WorkTypeAdapter's row for position 1 shows the work type 投资人 in
 * tv_worktype.
 */
package com.lorlarix.qmjy.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;

@RunWith(RobolectricTestRunner.class)
public class WorkTypeAdapterTest {

	@Test
	public void aNewRowShowsItsWorkType() {
		Context app = RuntimeEnvironment.getApplication();
		WorkTypeAdapter adapter = new WorkTypeAdapter(app);
		View row = adapter.getView(1, null, new ListView(app));
		assertEquals("投资人", ((TextView) row.findViewById(R.id.tv_worktype)).getText().toString());
		// View keeps Object's equals, so this passes only when getView hands back the convertView
		// it was given instead of inflating a new row.
		assertEquals(row, adapter.getView(1, row, new ListView(app)));
	}
}
