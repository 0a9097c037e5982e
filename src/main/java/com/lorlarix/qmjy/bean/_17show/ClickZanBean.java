/*
 * Adds one String field, dzid, to whatever BaseBean already carries, with a plain getter and
 * setter.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

public class ClickZanBean extends BaseBean{
	
	private String dzid;

	public String getDzid() {
		return dzid;
	}

	public void setDzid(String dzid) {
		this.dzid = dzid;
	}
}
