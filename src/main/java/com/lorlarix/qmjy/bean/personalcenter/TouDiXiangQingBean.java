/*
 * Wraps a list of JianLiArrayBean records on BaseBean; setData keeps the caller's list, and
 * getData returns it, null until set.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class TouDiXiangQingBean extends BaseBean {
	private static final long serialVersionUID = 4424242424L;
	private List<JianLiArrayBean> data;

	public List<JianLiArrayBean> getData() {
		return data;
	}

	public void setData(List<JianLiArrayBean> data) {
		this.data = data;
	}

	
	
}
