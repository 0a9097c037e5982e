/*
 * Extends BaseBean with a data list of SelectShowItemBean, the top of a three-level nesting:
 * region bean, then items, then each item's SelectShow list.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.ArrayList;

public class SelectShowRegionBean extends BaseBean {

	private static final long serialVersionUID = -897793498059201975L;
	
	private ArrayList<SelectShowItemBean> data;

	public ArrayList<SelectShowItemBean> getData() {
		return data;
	}

	public void setData(ArrayList<SelectShowItemBean> data) {
		this.data = data;
	}
	
	

	
	
}
