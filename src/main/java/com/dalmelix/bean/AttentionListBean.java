/*
 * Holds a response with an error code, error text and a list of AttentionModel entries; it does
 * not extend BaseBean, so it declares errcode and err_info itself.
 */
package com.dalmelix.bean;

import com.dalmelix.model.AttentionModel;

import java.util.List;

public class AttentionListBean {

	
	private String errcode;
	private String err_info;
	private List<AttentionModel> lists;
	
	public List<AttentionModel> getLists() {
		return lists;
	}
	public void setLists(List<AttentionModel> lists) {
		this.lists = lists;
	}
	public String getErrcode() {
		return errcode;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public String getErr_info() {
		return err_info;
	}
	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}
	/**
	 * setList and getList read and write the same lists field as setLists and getLists, so either
	 * pair gives the same result.
	 */
	public void setList(List<AttentionModel> list) {
		lists = list;
	}
	public List<AttentionModel> getList() {
		return lists;
	}
	
	
	
}
