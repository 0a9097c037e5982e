/*
 * Checks that BlackListAdapter draws each BlackModel's name, and shows the tick view only after
 * setChooice(true), where a click on it marks the model itself as checked.
 */
package com.dalmelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.R;
import com.dalmelix.model.BlackModel;

/** The blacklist rows: names, and a tick per row only while choosing. */
@RunWith(RobolectricTestRunner.class)
public class BlackListAdapterTest {

	@Test
	public void rowsAreTickedOnlyWhileChoosing() {
		BlackModel m = new BlackModel();
		m.setU_id("5");
		m.setU_name("阿五");
		ArrayList<BlackModel> list = new ArrayList<BlackModel>();
		list.add(m);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		BlackListAdapter adapter = new BlackListAdapter(RuntimeEnvironment.getApplication(), list);
		// A null convert view makes the adapter inflate a new row each time, so the second getView
		// reflects the choosing flag rather than reusing the first row.
		View row = adapter.getView(0, null, parent);
		assertEquals("阿五", ((TextView) row.findViewById(R.id.user_content)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.user_right).getVisibility());
		adapter.setChooice(true);
		row = adapter.getView(0, null, parent);
		// The click writes through to the BlackModel held in the list, not only to the view, which
		// is why the model is asserted.
		row.findViewById(R.id.user_right).performClick();
		assertTrue(m.isChecked());
	}
}
