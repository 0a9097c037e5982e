/*
 * Carries a list of DataArrayBean results on top of BaseBean; setData stores the caller's list
 * reference, and getData returns that same list.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class SearchJuZuByConditionListBean extends BaseBean {

	private static final long serialVersionUID = 7811824990273829096L;
	private List<DataArrayBean> data;
	public List<DataArrayBean> getData() {
		return data;
	}
	public void setData(List<DataArrayBean> data) {
		this.data = data;
	}

}
