/*
 * Adds one String field, plid, to whatever BaseBean already carries, with a plain getter and
 * setter.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

public class CommentsBean extends BaseBean {
	private String plid;

	public String getPlid() {
		return plid;
	}

	public void setPlid(String plid) {
		this.plid = plid;
	}
}
