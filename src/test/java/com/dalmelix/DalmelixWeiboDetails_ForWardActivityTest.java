/*
 * Checks the screen that shows a forwarded post with the forwarded original embedded under it. The
 * test builds a forward of a one-picture post on the stub server. It passes the forward's id plus
 * a `WeiBoForWardModel` of the original, as the feed would. It then checks the forwarder's text,
 * the original's author and picture, and where the two tap targets lead.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmelix.bean.WeiboDetailBean;
import com.dalmelix.model.WeiBoForWardModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiboDetails_ForWardActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsTheForwardAndOpensTheOriginal() {
		String a = ImWeibo.user("原作者");
		String original = ImWeibo.post(a, "原文", new byte[] { 5 });
		String b = ImWeibo.user("转发者");
		String fwd = ImWeibo.forward(b, original, "推荐");
		// the feed hands over the forwarded post as it read it from info/detail
		WeiboDetailBean o = IMParserJson.weiboDetail(IMNetUtil.info_detail(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, b, original, null));
		// The model carries the original's id plus the author, text, time and nine picture fields
		// parsed from `info_detail`; the screen draws the embedded original from this extra rather
		// than loading it.
		WeiBoForWardModel m = new WeiBoForWardModel(original, o.getAvatar(), o.getU_name(), o.getContent(), o.getPublish_time(), o.getPic1(),
				o.getPic2(), o.getPic3(), o.getPic4(), o.getPic5(), o.getPic6(), o.getPic7(), o.getPic8(), o.getPic9());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiboDetails_ForWardActivity.class)
				.putExtra("weibo_id", fwd).putExtra("weibo_forward", m);
		DalmelixWeiboDetails_ForWardActivity d = Robolectric.buildActivity(DalmelixWeiboDetails_ForWardActivity.class, i).setup().get();
		// The forwarder's name is filled only after the forward's own details load, so the waits
		// below start from a fully drawn screen.
		Wait.until(() -> ((TextView) d.findViewById(R.id.tv_weibo_details_forward_name)).getText().length() > 0);
		assertEquals("转发者", ((TextView) d.findViewById(R.id.tv_weibo_details_forward_name)).getText().toString());
		assertTrue(((TextView) d.findViewById(R.id.tv_weibo_details_forward_context)).getText().toString().startsWith("推荐"));
		// `name1` holds the original author, while `forward_name` above holds the forwarder.
		assertEquals("原作者", ((TextView) d.findViewById(R.id.tv_weibo_details_forward_name1)).getText().toString());
		// The original had one picture byte array, so its grid shows one cell.
		assertEquals(1, ((GridView) d.findViewById(R.id.gv_weibo_details_forward_pic1)).getAdapter().getCount());
		((GridView) d.findViewById(R.id.gv_weibo_details_forward_pic1)).performItemClick(null, 0, 0);
		// `getNextStartedActivity` removes the intent it returns, so the later call sees only the
		// intent started by the next tap.
		Intent photo = shadowOf(d).getNextStartedActivity();
		assertEquals(PhotoView_Weibo_Activity.class.getName(), photo.getComponent().getClassName());
		d.findViewById(R.id.layout_weibo_details_forward_all).performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(DalmelixWeiboDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The embedded original opens the plain detail screen with the original's id, not the
		// forward's.
		assertEquals(original, next.getStringExtra("weibo_id"));
	}
}
