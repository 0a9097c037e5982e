/*
 * Carries a List of StarBean on top of BaseBean; setData keeps the caller's list itself, so later
 * edits to that list show through getData.
 */
package com.lorlarix.qmjy.bean.findpeople.star;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class StarBaseBean extends BaseBean{
	private List<StarBean> data;

	public List<StarBean> getData() {
		return data;
	}

	public void setData(List<StarBean> data) {
		this.data = data;
	}

}
