/*
 * Carries the id string returned after adding an entry, on top of what BaseBean holds.
 */
package com.dalmelix.bean;

/**
 * 添加微博后返回
 *
 */
public class WeiboInfoBean extends BaseBean {
	private String weibo_id;// 新加微博的id

	public String getWeibo_id() {
		return weibo_id;
	}

	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}
	
}
