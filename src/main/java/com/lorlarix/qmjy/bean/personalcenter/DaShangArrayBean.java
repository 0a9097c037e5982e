/*
 * Wraps a list of DaShangBean. The only constructor takes the list, so there is no no-argument
 * constructor. toString prints the list through its own toString, which for standard lists prints
 * each element with DaShangBean.toString.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class DaShangArrayBean extends BaseBean {
	private List<DaShangBean> data;

	public List<DaShangBean> getData() {
		return data;
	}

	public void setData(List<DaShangBean> data) {
		this.data = data;
	}

	public DaShangArrayBean(List<DaShangBean> data) {
		super();
		this.data = data;
	}

	@Override
	public String toString() {
		return "DaShangArrayBean [data=" + data + "]";
	}
	
	

}
