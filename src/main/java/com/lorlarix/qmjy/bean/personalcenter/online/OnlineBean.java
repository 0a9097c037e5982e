/*
 * Carries a list of OnlineData records on top of what BaseBean holds; the list stays null until
 * setData runs.
 */
package com.lorlarix.qmjy.bean.personalcenter.online;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.ArrayList;

/**
 * @ClassName: OnlineBean 
 * @Description: 线上实体类
 */
public class OnlineBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<OnlineData> data;  //数据

	/**
	 * Hands back the stored list itself.
	 */
	public ArrayList<OnlineData> getData() {
		return data;
	}

	public void setData(ArrayList<OnlineData> data) {
		this.data = data;
	}

}
