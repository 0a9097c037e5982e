/*
 * Serializable container for a goods-detail response: an integer error code, an error message and
 * a Detail object, each stored and returned unchanged by plain getters and setters.
 */
package com.lorlarix.qmjy.bean.find_equipment;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
	private int errcode;
	private String err_info;
	private Detail detail;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErr_info() {
		return err_info;
	}

	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}

}
