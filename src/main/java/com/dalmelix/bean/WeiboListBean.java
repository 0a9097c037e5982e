/*
 * Holds a count and a list of WeiboModel entries; unlike WeiBoDynamicBean, the count is an int and
 * the list an ArrayList.
 */
package com.dalmelix.bean;

import com.dalmelix.model.WeiboModel;

import java.util.ArrayList;

/**
 * 微博列表
 *
 */
public class WeiboListBean extends BaseBean {
	/**
	 * weibo_num is stored as received and is not kept in step with the size of weibo.
	 */
	private int weibo_num;//微博条数
	private ArrayList<WeiboModel> weibo;
	public int getWeibo_num() {
		return weibo_num;
	}
	public void setWeibo_num(int weibo_num) {
		this.weibo_num = weibo_num;
	}
	public ArrayList<WeiboModel> getWeibo() {
		return weibo;
	}
	public void setWeibo(ArrayList<WeiboModel> weibo) {
		this.weibo = weibo;
	}
	
	
	
}
