/*
 * Serializable base class; its only field, rst, is inherited by every response subclass here.
 */
package com.lorlarix.qmjy.bean;

import java.io.Serializable;

/**
 * 所有接口返回的基类，rst为"0"表示成功
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rst;

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}
}
