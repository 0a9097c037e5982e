// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, written for this project.
// Nothing is paid: each pay call answers resultStatus 6001 (cancelled by the user) unless a test
// has set another status with setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "6001";
	private static String nextResultStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus the next pay call answers with (9000 paid); used once. */
	public static synchronized void setNextResultStatus(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	private static synchronized String takeResultStatus() {
		String status = nextResultStatus != null ? nextResultStatus : CANCELLED;
		nextResultStatus = null;
		return status;
	}

	/**
	 * orderInfo and isShowPayLoading are ignored and the call returns at once, whereas Alipay's
	 * PayTask sends the order and blocks until the payer finishes.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status = takeResultStatus();
		String memo = CANCELLED.equals(status) ? "用户中途取消" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}
}
