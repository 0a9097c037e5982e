/*
 * Wraps a single jyid String on BaseBean, with one accessor pair and a toString that prints it as
 * "JiaoYuBeiJingBean [jyid=...]".
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 教育背景
 *
 * 
 *
 */
public class JiaoYuBeiJingBean extends BaseBean {
	private String jyid;

	public String getJyid() {
		return jyid;
	}

	public void setJyid(String jyid) {
		this.jyid = jyid;
	}

	@Override
	public String toString() {
		return "JiaoYuBeiJingBean [jyid=" + jyid + "]";
	}

}
