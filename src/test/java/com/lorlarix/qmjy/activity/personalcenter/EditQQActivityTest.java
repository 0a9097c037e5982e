/*
 * Opens the QQ editing screen and checks that it shows only a number-only QQ field under the QQ
 * title, with the WeChat field hidden. No server is started for this test.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditQQActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void showsOnlyANumericQqField() {
		Activity a = start(intent(EditQQActivity.class));

		assertEquals("QQ", text(a, R.id.tv_global_title));
		// The input type must be exactly TYPE_CLASS_NUMBER, with no variation flags added.
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) a.findViewById(R.id.et_userqq)).getInputType());
		assertEquals(View.GONE, a.findViewById(R.id.et_userwx).getVisibility());
	}
}
