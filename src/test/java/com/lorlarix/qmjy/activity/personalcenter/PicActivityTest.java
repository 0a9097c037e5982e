/*
 * Checks that the picture screen shows an image view only for each picture extra it receives. With
 * pic1 and pic3 given and pic2 missing, the second view is gone. Each value is passed through
 * QmjyUsers.b64 before it goes into the Intent.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.QmjyUsers;

@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void showsOnlyThePicturesGiven() {
		Activity a = start(intent(PicActivity.class).putExtra("pic1", QmjyUsers.b64("http://api.example/files/1.png")).putExtra("pic3", QmjyUsers.b64("http://api.example/files/3.png")));

		assertEquals("查看图集", text(a, R.id.tv_global_title));
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_tuji_pic1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.img_tuji_pic2).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_tuji_pic3).getVisibility());
	}
}
