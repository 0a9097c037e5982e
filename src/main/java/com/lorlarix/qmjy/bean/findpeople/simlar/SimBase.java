/*
 * Carries a List of SimData on top of BaseBean; setData keeps the caller's list itself, not a
 * copy.
 */
package com.lorlarix.qmjy.bean.findpeople.simlar;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class SimBase extends BaseBean{
	private List<SimData> data;

	public List<SimData> getData() {
		return data;
	}

	public void setData(List<SimData> data) {
		this.data = data;
	}


}
