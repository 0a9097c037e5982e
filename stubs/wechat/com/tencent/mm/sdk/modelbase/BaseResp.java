// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp, written for this project.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 paid/done, -2 cancelled by the user. */
	public int errCode;
	public String errStr;

	public abstract int getType();
}
