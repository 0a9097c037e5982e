/*
 * Robolectric tests for the detail screen of a forwarded post. @Before seeds an original post with
 * one picture and a forward of it. open() builds the intent the way the feed does: the forward's
 * id plus a WeiBoForWardModel filled from the original's info/detail reply. The tests check the
 * names, text and picture grid shown, and which activities the picture, the original's block and
 * the bottom-bar buttons start.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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

	private String a, original, b, fwd;

	/** a posts a picture; b forwards it and is the user logged in. */
	@Before
	public void posts() {
		a = ImWeibo.user("原作者");
		// A one-byte picture gives the original exactly one image for the grid check below.
		original = ImWeibo.post(a, "原文", new byte[] { 5 });
		b = ImWeibo.user("转发者");
		fwd = ImWeibo.forward(b, original, "推荐");
	}

	/** Opens the page of b's forward, as the feed opens it. */
	private DalmelixWeiboDetails_ForWardActivity open() {
		// the feed hands over the forwarded post as it read it from info/detail
		WeiboDetailBean o = IMParserJson.weiboDetail(IMNetUtil.info_detail(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, b, original, null));
		// The detail was fetched as user b, and all nine picture fields are copied into the model
		// in order.
		WeiBoForWardModel m = new WeiBoForWardModel(original, o.getAvatar(), o.getU_name(), o.getContent(), o.getPublish_time(), o.getPic1(),
				o.getPic2(), o.getPic3(), o.getPic4(), o.getPic5(), o.getPic6(), o.getPic7(), o.getPic8(), o.getPic9());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiboDetails_ForWardActivity.class)
				.putExtra("weibo_id", fwd).putExtra("weibo_forward", m);
		DalmelixWeiboDetails_ForWardActivity d = Robolectric.buildActivity(DalmelixWeiboDetails_ForWardActivity.class, i).setup().get();
		// The forward author's name is filled only after loading, so a non-empty name marks the
		// page as ready.
		Wait.until(() -> ((TextView) d.findViewById(R.id.tv_weibo_details_forward_name)).getText().length() > 0);
		return d;
	}

	@Test
	public void showsTheForwardAndOpensTheOriginal() {
		DalmelixWeiboDetails_ForWardActivity d = open();
		assertEquals("转发者", ((TextView) d.findViewById(R.id.tv_weibo_details_forward_name)).getText().toString());
		// Only the start of the forward's text is checked.
		assertTrue(((TextView) d.findViewById(R.id.tv_weibo_details_forward_context)).getText().toString().startsWith("推荐"));
		assertEquals("原作者", ((TextView) d.findViewById(R.id.tv_weibo_details_forward_name1)).getText().toString());
		// One picture posted gives one grid cell.
		assertEquals(1, ((GridView) d.findViewById(R.id.gv_weibo_details_forward_pic1)).getAdapter().getCount());
		((GridView) d.findViewById(R.id.gv_weibo_details_forward_pic1)).performItemClick(null, 0, 0);
		// Each getNextStartedActivity call takes the next started intent, so every click is
		// followed by exactly one read.
		Intent photo = shadowOf(d).getNextStartedActivity();
		assertEquals(PhotoView_Weibo_Activity.class.getName(), photo.getComponent().getClassName());
		d.findViewById(R.id.layout_weibo_details_forward_all).performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(DalmelixWeiboDetailsActivity.class.getName(), next.getComponent().getClassName());
		// Clicking the original's block opens its own detail page with the original's id, not the
		// forward's.
		assertEquals(original, next.getStringExtra("weibo_id"));
	}

	@Test
	public void theBottomBarLikesCommentsAndForwards() {
		// Unlike the other test, a, the original author, is logged in here, so the like recorded
		// below is a's.
		ImWeibo.loginAs(a);
		DalmelixWeiboDetails_ForWardActivity d = open();
		d.findViewById(R.id.img_weibo_details_zan1).performClick();
		// The like lands on the forward's row, whose likes list must then hold only a.
		Wait.until(() -> List.of(a).equals(ImWeibo.row(fwd).get("likes")));
		d.findViewById(R.id.img_weibo_details_pinglun1).performClick();
		Intent comment = shadowOf(d).getNextStartedActivity();
		assertEquals(DalmelixWeiboCommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(fwd, comment.getStringExtra("weibo_id"));
		d.findViewById(R.id.img_weibo_details_zhuanfa1).performClick();
		Intent forward = shadowOf(d).getNextStartedActivity();
		assertEquals(DalmelixWeiboForwardingActivity.class.getName(), forward.getComponent().getClassName());
		// The forwarding screen receives the name of the forward's author, b.
		assertEquals("转发者", forward.getStringExtra("user_name"));
	}
}
