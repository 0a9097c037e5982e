/*
 * Shared base of the response beans; callers such as the weibo list check getErrcode before
 * reading the payload.
 */
package com.dalmelix.bean;

import java.io.Serializable;

/**
 * 接口返回的基本信息, errcode 为 0 表示成功
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errcode;
	private String err_info;

	public int getErrcode() {
		return errcode;
	}

	public String getErr_info() {
		return err_info;
	}

}
