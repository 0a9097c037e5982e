/*
 * Adds one String, tdid, with a getter and setter, to the fields inherited from BaseBean.
 */
package com.lorlarix.qmjy.bean.findpeople;

import com.lorlarix.qmjy.bean.BaseBean;

public class Toudi extends BaseBean{
	private String tdid;

	public String getTdid() {
		return tdid;
	}

	public void setTdid(String tdid) {
		this.tdid = tdid;
	}
	
}
