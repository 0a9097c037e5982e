/*
 * Read-only response: sid, usrid and auid have getters but no setters here, and each stays null
 * unless something outside the class writes it.
 */
package com.lorlarix.qmjy.bean.login;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 获取验证码(sid)与注册/重置密码(usrid, auid)的返回
 */
public class RegisterBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String sid;
	private String usrid;
	private String auid;

	public String getSid() {
		return sid;
	}

	public String getUsrid() {
		return usrid;
	}

	public String getAuid() {
		return auid;
	}
}
