// Stand-in for the WeChat SDK's API object (com.tencent.mm.sdk.openapi), written for this project.
// No WeChat client is here and nothing is paid: a pay request answers "cancelled by the user"
// (errCode -2) unless a test has set another answer with setNextPayResult.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXApiStub implements IWXAPI {
	/** The client level from which WeChat pay is supported. */
	private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;
	private static final int ERR_USER_CANCEL = -2;
	private static final String EXTRA_PAY_ERR_CODE = "_wxapi_payresp_errcode";

	private static Integer nextPayResult;

	private final Context context;
	private String appId;

	WXApiStub(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** For tests only: the errCode the next pay request answers with (0 paid); used once. */
	public static synchronized void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	private static synchronized int takePayResult() {
		int errCode = nextPayResult != null ? nextPayResult : ERR_USER_CANCEL;
		nextPayResult = null;
		return errCode;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	@Override
	public int getWXAppSupportAPI() {
		// A fixed value in this stub. The real SDK reads it from the WeChat client installed on
		// the device.
		return PAY_SUPPORTED_SDK_INT;
	}

	/** Answers a pay request the way WeChat does: it starts the app's wxapi.WXPayEntryActivity. */
	@Override
	public boolean sendReq(BaseReq req) {
		// Only pay requests are answered in this stub, and every other request returns false. The
		// real SDK also hands other requests, such as login or share, to the WeChat client.
		if (!(req instanceof PayReq)) {
			return false;
		}
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_PAY_ERR_CODE, takePayResult());
		context.startActivity(intent);
		return true;
	}

	/** Hands the pay answer an intent from sendReq carries to handler.onResp. */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, ERR_USER_CANCEL);
		handler.onResp(resp);
		return true;
	}
}
