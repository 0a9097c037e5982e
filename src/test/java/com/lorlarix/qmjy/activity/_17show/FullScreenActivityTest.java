/*
 * Opens three video screens and checks, through Robolectric's VideoView shadow, which URI each one
 * is given and that its back control finishes it. FullScreenActivity receives title and path
 * Base64 encoded and must decode both; VideoPlayFullScreenActivity takes a plain video_url;
 * RecommendDetailActivity gets no extras and plays an rtsp stream it sets itself.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {

	@Test
	public void playsTheDecodedPathUnderTheDecodedTitle() {
		Activity a = Show17.open("FullScreenActivity", new Intent()
				.putExtra("title", TextUtil.CCEncodeBase64("海边"))
				.putExtra("path", TextUtil.CCEncodeBase64("http://api.example/files/sea.mp4")));

		assertEquals("海边", ((TextView) a.findViewById(R.id.tv_titleView)).getText().toString());
		// getVideoURIString reports the URI handed to the VideoView; nothing is actually played.
		assertEquals("http://api.example/files/sea.mp4",
				shadowOf((VideoView) a.findViewById(R.id.videoView)).getVideoURIString());
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void playUrlFullScreenAndBack() {
		Activity a = Show17.open("VideoPlayFullScreenActivity",
				new Intent().putExtra("video_url", "http://api.example/files/intro.mp4"));

		assertEquals("http://api.example/files/intro.mp4",
				shadowOf((VideoView) a.findViewById(R.id.vv_play)).getVideoURIString());
		// On this screen img_video_small is the control that leaves full screen.
		a.findViewById(R.id.img_video_small).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void testPlayerOpensWithItsStream() {
		// Opened with no extras, so the stream must come from the screen itself.
		Activity a = Show17.open("RecommendDetailActivity", null);

		assertTrue(shadowOf((VideoView) a.findViewById(R.id.vv_play)).getVideoURIString().startsWith("rtsp://"));
		a.findViewById(R.id.tv_global_left).performClick();
		assertTrue(a.isFinishing());
	}
}
