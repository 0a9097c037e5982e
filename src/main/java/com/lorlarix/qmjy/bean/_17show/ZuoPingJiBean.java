/*
 * Response holding one RecommendBean under data, beside the inherited rst; data stays null until
 * it is set.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 作品集详情（my/zpjxq）的返回
 */
public class ZuoPingJiBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private RecommendBean data;

	public RecommendBean getData() {
		return data;
	}

	public void setData(RecommendBean data) {
		this.data = data;
	}
}
