/*
 * Wraps a list of ShouCangDataBean records on BaseBean; the list is stored and returned by
 * reference, null until set.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

/**
 *	演员收藏 
 */
public class ShoucangActorBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<ShouCangDataBean> data;

	public List<ShouCangDataBean> getData() {
		return data;
	}

	public void setData(List<ShouCangDataBean> data) {
		this.data = data;
	}

}
