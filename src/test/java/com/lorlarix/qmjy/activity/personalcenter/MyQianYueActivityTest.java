/*
 * Tests the sign-up screen's unconfirmed and confirmed lists, driven by rows written into the stub
 * server's "baoming" table. A new sign-up row has type "2", which these tests treat as
 * unconfirmed, while type "1" counts as confirmed. A payment starts by tapping an unconfirmed row
 * and goes through the Wallet payWith helper, which yields the order the app sent. The Alipay test
 * sets PayTask's next result status before paying. The WeChat test starts the pay-result screen
 * from the Intent the app launched.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Wallet.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findwork.FindworkDetailActivity;
import com.lorlarix.qmjy.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyQianYueActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	/** A sign-up as the role page's sign-up (baoming/bm) stores it: not yet confirmed. */
	private static Map<String, Object> signUp(Map<String, Object> me, Object... more) {
		String id = StubServer.nextId("baoming");
		Map<String, Object> b = row("id", id, "usrid", me.get("usrid"), "ju_id", StubServer.nextId("juzu"), "juese_id", StubServer.nextId("zhaoyanyuan"), "sp_id", "1",
				"juzu_pic", b64(""), "jusename", b64("男一号"), "type", "2");
		b.putAll(row(more));
		StubServer.table("baoming").put(id, b);
		return b;
	}

	private static void tapFirst(ListView list) {
		// performItemClick with the first row's view and position 0 runs the list's item-click
		// listener the way a tap would.
		list.performItemClick(item(list, 0), 0, 0);
	}

	@Test
	public void aSignUpFeePaidWithAlipayConfirmsTheSignUp() throws Exception {
		Map<String, Object> bm = signUp(login("丁"));
		MyQianYueActivity a = start(MyQianYueActivity.class);
		ListView unconfirmed = (ListView) a.findViewById(R.id.lv_qianyue_actor_notconfirm);
		Wait.until(() -> count(unconfirmed) == 1);
		assertEquals("男一号", text(item(unconfirmed, 0), R.id.tv_item_baoming_name));
		// The row has no "money", and the screen shows a fee of 10, which the order's total_fee
		// matches below.
		assertEquals("支付报名费：￥10", text(item(unconfirmed, 0), R.id.tv_item_baoming_price));

		tapFirst(unconfirmed);
		// The status is set before payWith because the payment reads it while it runs.
		PayTask.setNextResultStatus("9000");
		Map<String, Object> order = payWith(R.id.layout_choosepayway_alipay);
		assertEquals("bm", order.get("p_type"));
		assertEquals(bm.get("id"), order.get("b_id"));
		assertEquals("10", order.get("total_fee"));
		providerNotifiesPaid(order);
		View cover = a.findViewById(R.id.tv_cover);
		// After the paid notice, the screen shows a cover and hides the unconfirmed list. The
		// success dialog is dismissed before the tab is switched.
		Wait.until(() -> cover.getVisibility() == View.VISIBLE && unconfirmed.getVisibility() == View.GONE);
		dialogView(R.id.tv_baoming_success).performClick();

		a.findViewById(R.id.rdb_mybaoming_chenggong).performClick();
		ListView confirmed = (ListView) a.findViewById(R.id.lv_qianyue_actor_confirmed);
		Wait.until(() -> count(confirmed) == 1);
		tapFirst(confirmed);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(FindworkDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the role and crew ids from the sign-up row.
		assertEquals(bm.get("juese_id"), detail.getStringExtra("jueseid"));
		assertEquals(bm.get("ju_id"), detail.getStringExtra("juzuid"));
	}

	@Test
	public void aSignUpConfirmedAfterAnEmptyVisitIsListedOnTheNextVisit() {
		Map<String, Object> me = login("己");
		MyQianYueActivity a = start(MyQianYueActivity.class);
		a.findViewById(R.id.rdb_mybaoming_chenggong).performClick();
		ListView confirmed = (ListView) a.findViewById(R.id.lv_qianyue_actor_confirmed);
		// A first visit with no rows hides the confirmed list.
		Wait.until(() -> confirmed.getVisibility() == View.GONE);

		signUp(me, "type", "1");
		// Switching away and back reloads the confirmed tab, so the row added with type "1"
		// appears and the list shows again.
		a.findViewById(R.id.rdb_mybaoming_queren).performClick();
		a.findViewById(R.id.rdb_mybaoming_chenggong).performClick();
		Wait.until(() -> count(confirmed) == 1);
		assertEquals(View.VISIBLE, confirmed.getVisibility());
	}

	@Test
	public void aCancelledWechatPaymentLeavesTheSignUpUnconfirmed() {
		Map<String, Object> bm = signUp(login("戊"), "money", "30");
		MyQianYueActivity a = start(MyQianYueActivity.class);
		ListView unconfirmed = (ListView) a.findViewById(R.id.lv_qianyue_actor_notconfirm);
		Wait.until(() -> count(unconfirmed) == 1);

		tapFirst(unconfirmed);
		Map<String, Object> order = payWith(R.id.layout_choosepayway_wechat);
		assertEquals("30", order.get("total_fee"));
		Intent[] answer = new Intent[1];
		// The app launches the pay screen asynchronously, so the one-slot array carries the Intent
		// out of the polling lambda.
		Wait.until(() -> (answer[0] = shadowOf(a).getNextStartedActivity()) != null);
		WXPayEntryActivity payResult = start(WXPayEntryActivity.class, answer[0]);
		assertEquals("支付失败", text(payResult, R.id.tv_wxpayresult));
		payResult.findViewById(R.id.btn_wxpayok).performClick();

		assertTrue(payResult.isFinishing());
		// Cancelling leaves the row's type at "2", and the row stays in the unconfirmed list.
		assertEquals("2", bm.get("type"));
		assertEquals(1, count(unconfirmed));
	}
}
