/*
 * Wraps a list of JuzuIData records on top of BaseBean; setData keeps the caller's list itself,
 * not a copy.
 */
package com.lorlarix.qmjy.bean.findpeople.juzu;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class JuzuBase extends BaseBean {
	private List<JuzuIData> data;

	public List<JuzuIData> getData() {
		return data;
	}

	public void setData(List<JuzuIData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "JuzuBase [data=" + data + "]";
	}
}
