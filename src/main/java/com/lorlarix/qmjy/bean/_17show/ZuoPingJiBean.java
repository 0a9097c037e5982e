package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

/** 作品集里一个视频的详情 */
public class ZuoPingJiBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private RecommendBean data;

	public RecommendBean getData() {
		return data;
	}
}
