/*
 * Opens DianZanNumberActivity with a RecommendBean carrying two likes and checks that the list
 * shows one row per like, with the liker's name decoded from Base64, under the screen's fixed
 * title. No server is started: everything shown comes from the dianzan extra.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DianZanNumberActivityTest {

	@Test
	public void listsWhoLikedTheVideo() {
		ArrayList<Zan> likes = new ArrayList<Zan>();
		for (String name : new String[] { "小红", "小明" }) {
			UserBean u = new UserBean();
			u.setXingming(TextUtil.CCEncodeBase64(name));
			// The avatar path is Base64 like the name and differs only by name length; the row's
			// image is never checked.
			u.setTouxiang_lj(TextUtil.CCEncodeBase64("http://api.example/files/" + name.length() + ".png"));
			Zan z = new Zan();
			z.setInfo(u);
			likes.add(z);
		}
		RecommendBean rb = new RecommendBean();
		rb.setDianzan(likes);

		Activity a = Show17.open("DianZanNumberActivity", new Intent().putExtra("dianzan", rb));

		ListView lv = (ListView) a.findViewById(R.id.ListView_number);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 1 is drawn straight from the adapter, so it follows the order built above: the
		// second like.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("小明", ((TextView) row.findViewById(R.id.textView1_dianzan_nicheng)).getText().toString());
		assertEquals("点赞详情", ((TextView) a.findViewById(R.id.tv_global_title)).getText().toString());
	}
}
