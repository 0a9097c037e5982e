/*
 * Holds a count and a list of NotseeModel entries, on top of what BaseBean holds.
 */
package com.dalmelix.bean;

import com.dalmelix.model.NotseeModel;

import java.util.ArrayList;

/**
 * 获取看不看列表
 *
 */
public class NotseeListBean extends BaseBean {
	/**
	 * notsee_num is stored as received and is not tied to the size of notsee.
	 */
	private int notsee_num;//看不看人数
	private ArrayList<NotseeModel> notsee;
	public int getNotsee_num() {
		return notsee_num;
	}
	public void setNotsee_num(int notsee_num) {
		this.notsee_num = notsee_num;
	}
	public ArrayList<NotseeModel> getNotsee() {
		return notsee;
	}
	public void setNotsee(ArrayList<NotseeModel> notsee) {
		this.notsee = notsee;
	}
	
	
}
