/*
 * Holds a list of TouGaoBean records under data, alongside whatever BaseBean carries.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class TouGaoArrayBean extends BaseBean {
	
	private static final long serialVersionUID = 44242211424L;
	
	private List<TouGaoBean> data;

	public List<TouGaoBean> getData() {
		return data;
	}

	/**
	 * Stores the caller's list object itself, so later edits to that list show through getData.
	 */
	public void setData(List<TouGaoBean> data) {
		this.data = data;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
