/*
 * Wraps one SimUserInfo; SimAdapter skips binding a row when it is null.
 */
package com.lorlarix.qmjy.bean.findpeople.simlar;

/**
 * 相似演员
 */
public class SimData {
	private SimUserInfo userinfo;

	public SimUserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(SimUserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
