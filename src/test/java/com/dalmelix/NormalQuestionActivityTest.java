/*
 * Checks two static info screens. The FAQ screen must load its page from the server into its
 * WebView, and the test then fetches that page itself over HTTP to check status, content type and
 * body. The contact screen must show its title and finish when the top-left button is pressed.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;
import android.widget.TextView;

import stubserver.StubServer;

/** The FAQ page and the contact page reached from "about us". */
@RunWith(RobolectricTestRunner.class)
public class NormalQuestionActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void faqPageIsLoadedFromTheServer() throws Exception {
		NormalQuestionActivity a = Robolectric.buildActivity(NormalQuestionActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView_normal);
		// Robolectric's WebView shadow records the URL it was asked to load but doesn't fetch it,
		// so the test opens the connection itself.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://chat.example/question.html", url);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		// startsWith allows a charset parameter after the type, such as "text/html;
		// charset=utf-8".
		assertTrue(c.getContentType().startsWith("text/html"));
		try (InputStream in = c.getInputStream()) {
			// The body is decoded as UTF-8 before searching for the heading, since the page text
			// is Chinese.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("常见问题"));
		}
	}

	@Test
	public void contactPageShowsItsTitleAndGoesBack() {
		SettingContactUsActivity a = Robolectric.buildActivity(SettingContactUsActivity.class).setup().get();
		assertEquals("联系我们", ((TextView) a.findViewById(R.id.dalmelix_top_title)).getText().toString());
		a.findViewById(R.id.dalmelix_top_left).performClick();
		// isFinishing is true only if the top-left button called finish on the screen.
		assertTrue(a.isFinishing());
	}
}
