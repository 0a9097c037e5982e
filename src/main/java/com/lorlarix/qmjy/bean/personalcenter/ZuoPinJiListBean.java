/*
 * Wraps an ArrayList of ShiPinBean under data, with a static accessor for the fixed serialization
 * version.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.ArrayList;

public class ZuoPinJiListBean extends BaseBean {

	private static final long serialVersionUID = 6596831543622930150L;

	private ArrayList<ShiPinBean> data;

	public ArrayList<ShiPinBean> getData() {
		return data;
	}

	/**
	 * Requires an ArrayList rather than any List, and keeps the caller's object itself.
	 */
	public void setData(ArrayList<ShiPinBean> data) {
		this.data = data;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
