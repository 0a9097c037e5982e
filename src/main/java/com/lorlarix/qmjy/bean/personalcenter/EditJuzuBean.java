/*
 * Wraps a list of DataArrayBean in data. The list is stored and returned by reference and is null
 * until setData runs.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class EditJuzuBean extends BaseBean {

	private List<DataArrayBean> data;

	public List<DataArrayBean> getData() {
		return data;
	}

	public void setData(List<DataArrayBean> data) {
		this.data = data;
	}
}
