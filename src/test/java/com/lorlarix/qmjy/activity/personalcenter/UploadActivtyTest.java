/*
 * Checks that the upload progress screen follows UploadService's broadcasts. Each broadcast
 * carries a map from start id to progress fraction. The grid shows one tile per unfinished upload
 * with its percentage, and an upload reported at 1.0 leaves the grid.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.service.UploadService;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UploadActivtyTest {

	/** The progress broadcast as UploadService sends it: every upload's fraction by its start id. */
	private static void progress(String startId, String fraction, String... others) {
		// The first id and fraction also fill the "finished" and "id" extras; the others must come
		// in id, fraction pairs, and an odd count makes others[i + 1] run past the end.
		HashMap<String, String> files = new HashMap<String, String>();
		files.put(startId, fraction);
		// For example, progress("5", "1.0", "6", "0.3") builds the map {5=1.0, 6=0.3}.
		for (int i = 0; i < others.length; i += 2) {
			files.put(others[i], others[i + 1]);
		}
		// Sent through the application, so the activity's registered receiver gets it as it would
		// from the service.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UploadService.UPLOAD_VIDEO)
				.putExtra("finished", Double.parseDouble(fraction)).putExtra("id", Integer.parseInt(startId))
				.putExtra("files", files));
	}

	@Test
	public void anUploadShowsItsProgressUntilItIsDone() {
		UploadActivty activity = Robolectric.buildActivity(UploadActivty.class).setup().visible().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridView1_upload);

		progress("4", "0.5");
		Wait.until(() -> grid.getChildCount() == 1);
		// A fraction of 0.5 is shown as 50%.
		assertEquals("50%", ((TextView) grid.getChildAt(0).findViewById(R.id.textView1_jindu_1)).getText().toString());

		progress("4", "1.0");
		Wait.until(() -> grid.getAdapter().getCount() == 0);

		// Two uploads at 0.3 give two tiles.
		progress("5", "0.3", "6", "0.3");
		Wait.until(() -> grid.getChildCount() == 2);
		// Upload 5 reaching 1.0 removes its tile, while 6 stays.
		progress("5", "1.0", "6", "0.3");
		Wait.until(() -> grid.getAdapter().getCount() == 1);
		Wait.until(() -> grid.getChildCount() == 1);
		// The one remaining tile is laid out and visible.
		assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
	}
}
