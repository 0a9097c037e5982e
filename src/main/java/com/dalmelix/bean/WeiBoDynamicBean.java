/*
 * Holds one page of WeiboModel records together with a total and a per-page count, both kept as
 * Strings.
 */
package com.dalmelix.bean;

import com.dalmelix.model.WeiboModel;

import java.util.List;

/**
 * 微博首页数据记录集
 *
 */
public class WeiBoDynamicBean extends BaseBean {

	/**
	 * weibo_total and weibo_num must be parsed before they can be compared with the size of weibo;
	 * a value that is never set stays null.
	 */
	private String weibo_total;                                                                 
	private String weibo_num;     //那一页的数据个数
	private List<WeiboModel> weibo;

	public String getWeibo_total() {
		return weibo_total;
	}

	public void setWeibo_total(String weibo_total) {
		this.weibo_total = weibo_total;
	}

	public String getWeibo_num() {
		return weibo_num;
	}

	public void setWeibo_num(String weibo_num) {
		this.weibo_num = weibo_num;
	}

	public List<WeiboModel> getWeibo() {
		return weibo;
	}
                     
	public void setWeibo(List<WeiboModel> weibo) {
		this.weibo = weibo;
	}

}
