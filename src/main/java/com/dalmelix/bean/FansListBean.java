/*
 * Response bean carrying a fans list next to errcode; getFans returns the stored list itself.
 */
package com.dalmelix.bean;

import com.dalmelix.model.FansModel;

import java.util.ArrayList;

/**
 * 粉丝列表
 */
public class FansListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<FansModel> fans;

	public ArrayList<FansModel> getFans() {
		return fans;
	}

}
