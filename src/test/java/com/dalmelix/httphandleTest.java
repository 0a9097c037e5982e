/*
 * Checks that httphandle.httpGet reports a URL with an unescaped space in its query through
 * getDataFail, with a message naming IllegalArgumentException.
 */
package com.dalmelix;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class httphandleTest {

	@Test
	public void aGetToAMalformedUrlIsReportedAsAFailure() {
		AtomicReference<String> failed = new AtomicReference<String>();
		new httphandle().httpGet("http://chat.example/interface/chat/search?keyword=a b", new HashMap<String, Object>(),
				new httphandle.ModelCallBack() {
					@Override
					public void getSucess(String data) {
					}

					@Override
					public void getDataFail(String msg) {
						failed.set(msg);
					}
				});
		// The message is read right after httpGet returns, so the failure must be reported before
		// then. The actual value doubles as the assertion message.
		assertTrue(String.valueOf(failed.get()), failed.get() != null && failed.get().contains("IllegalArgumentException"));
	}
}
