/*
 * Checks that RecorderActivity passes the number and flid extras it was opened with on to the next
 * screen. Two clicks on the record control start and stop a recording and open
 * VideoPlayerActivity1 with way "2" and a .mp4 path. The import button opens LocalVideo.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorlarix.qmjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

	private RecorderActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecorderActivity.class);
		intent.putExtra("number", 1);
		intent.putExtra("flid", "5");
		// setup() brings the activity to the resumed state, so its click handlers are in place
		// before the tests click.
		return Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
	}

	@Test
	public void recordingStartsAndStopsThenOpensThePreviewWithTheCallersExtras() {
		RecorderActivity activity = open();
		// The first click starts recording and the second stops it. The started activity is read
		// only after both clicks.
		activity.findViewById(R.id.record_controller).performClick();
		activity.findViewById(R.id.record_controller).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity1.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("way"));
		assertTrue(next.getStringExtra("path").endsWith(".mp4"));
		// number is an int extra here, matching the int given in open(), while flid stays a
		// String.
		assertEquals(1, next.getIntExtra("number", 0));
		assertEquals("5", next.getStringExtra("flid"));
	}

	@Test
	public void localVideoButtonOpensTheLocalListWithTheSameExtras() {
		RecorderActivity activity = open();
		activity.findViewById(R.id.importVideo_btn).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocalVideo.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("flid"));
	}
}
