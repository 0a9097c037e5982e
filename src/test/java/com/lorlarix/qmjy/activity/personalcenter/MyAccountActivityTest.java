/*
 * Tests buying flowers on the account screen with Alipay and WeChat Pay, both paid and unpaid.
 * Each purchase test first runs pickFiveYuanPackage, which logs in, waits for a zero balance, and
 * chooses the ¥5 package. payWith and providerNotifiesPaid from Wallet then place the order and
 * mark it paid on StubServer. PayTask and WXApiStub are told the next payment result beforehand,
 * and the tests that set none see the failure paths.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Wallet.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.wheelview.widget.WheelView;
import com.lorlarix.qmjy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiStub;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Qmjy;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
	/**
	 * Set by each test and read by balance and wechatAnswer.
	 */
	private MyAccountActivity a;
	/**
	 * The logged-in user's server map, used to check the order's usrid.
	 */
	private Map<String, Object> me;

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	/** Opens my account (balance 0) and picks the ¥5 package on the wheel. */
	private void pickFiveYuanPackage() {
		me = login("花花");
		a = start(MyAccountActivity.class);
		Wait.until(() -> "0".equals(text(a, R.id.tv_my_account_balance)));
		a.findViewById(R.id.button2_now_prepaid).performClick();
		// Idling the main looper lets the dialog show before its views are looked up. Wheel
		// position 3 is the ¥5 package, and the info line then reads ￥5×100 = 500朵.
		shadowOf(Looper.getMainLooper()).idle();
		((WheelView<?>) dialogView(R.id.wheelView1)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("￥5×100 = 500朵", text(dialogView(R.id.tv_songhua_info), R.id.tv_songhua_info));
		// Confirms the package; payWith then picks the payment way.
		dialogView(R.id.button1_now_dashang).performClick();
	}

	private String balance() {
		return text(a, R.id.tv_my_account_balance);
	}

	private Intent wechatAnswer() {
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the Intent it polled, since polling again
		// would return the next one instead.
		Wait.until(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(WXPayEntryActivity.class.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	@Test
	public void aNewUserHasNoFlowers() throws Exception {
		Qmjy.login(app(), Qmjy.user("新花花"));
		a = start(MyAccountActivity.class);
		Wait.until(() -> "0".equals(balance()));
	}

	@Test
	public void flowersPaidWithAlipayReachTheBalance() throws Exception {
		pickFiveYuanPackage();
		// Sets the status the SDK returns next; with "9000" the screen reports the payment as
		// made.
		PayTask.setNextResultStatus("9000");
		Map<String, Object> order = payWith(R.id.layout_choosepayway_alipay);
		assertEquals("mh", order.get("p_type"));
		assertEquals(me.get("usrid"), order.get("usrid"));
		// total_fee is the package price, "5".
		assertEquals("5", order.get("total_fee"));
		// The order is marked paid on the server, after which the balance reads 500.
		providerNotifiesPaid(order);

		Wait.until(() -> "500".equals(balance()));
		assertEquals("已支付，鲜花马上到账", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidAlipayOrderAddsNoFlowers() {
		pickFiveYuanPackage();
		// No result status is set and the order is never marked paid.
		Map<String, Object> order = payWith(R.id.layout_choosepayway_alipay);

		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", balance());
		// paid stays the string "0".
		assertEquals("0", order.get("paid"));
	}

	@Test
	public void flowersPaidWithWechatReachTheBalance() throws Exception {
		pickFiveYuanPackage();
		// 0 is the WeChat result this test treats as success.
		WXApiStub.setNextPayResult(0);
		providerNotifiesPaid(payWith(R.id.layout_choosepayway_wechat));
		// The WeChat reply is the started WXPayEntryActivity, built from that Intent.
		WXPayEntryActivity answer = start(WXPayEntryActivity.class, wechatAnswer());
		assertEquals("已支付，鲜花马上到账", text(answer, R.id.tv_wxpayresult));

		answer.findViewById(R.id.btn_wxpayok).performClick();
		assertTrue(answer.isFinishing());
		Wait.until(() -> "500".equals(balance()));
	}

	@Test
	public void aCancelledWechatPaymentShowsTheFailure() {
		pickFiveYuanPackage();
		// No pay result is set, so WXPayEntryActivity reports failure.
		payWith(R.id.layout_choosepayway_wechat);
		WXPayEntryActivity answer = start(WXPayEntryActivity.class, wechatAnswer());

		assertEquals("支付失败", text(answer, R.id.tv_wxpayresult));
		assertEquals("支 付 失 败，点击返回", text(answer, R.id.btn_wxpayok));
		answer.findViewById(R.id.btn_wxpayok).performClick();
		assertTrue(answer.isFinishing());
		assertEquals("0", balance());
	}
}
