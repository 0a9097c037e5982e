/*
 * Wraps one SelectItemBean in data next to a String rst. Both values are stored and returned as
 * given, so data stays null until setData is called.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class CompetitionDetailsBean implements Serializable {

	private static final long serialVersionUID = 5038484646348425247L;
	
	private SelectItemBean data;
	private String rst;
	
	public SelectItemBean getData() {
		return data;
	}
	public void setData(SelectItemBean data) {
		this.data = data;
	}
	public String getRst() {
		return rst;
	}
	public void setRst(String rst) {
		this.rst = rst;
	}
}
