// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp, written for this project.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	/** 5: pay by WeChat. */
	@Override
	public int getType() {
		return 5;
	}
}
