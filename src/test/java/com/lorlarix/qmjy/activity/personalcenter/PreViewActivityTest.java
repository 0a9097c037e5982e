/*
 * Checks that the preview screen plays the path given in its "jianjie" extra. The Robolectric
 * shadow of the VideoView records the path that was set and that start was called, so no real
 * video has to be decoded.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void playsMyIntroVideo() {
		Activity a = start(intent(PreViewActivity.class).putExtra("jianjie", "/sdcard/intro.mp4"));
		ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.preview_play));

		assertEquals("/sdcard/intro.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
