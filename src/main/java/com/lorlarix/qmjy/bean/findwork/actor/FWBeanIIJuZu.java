package com.lorlarix.qmjy.bean.findwork.actor;

import java.io.Serializable;

/** 角色所属剧组的概要 */
public class FWBeanIIJuZu implements Serializable {
	private static final long serialVersionUID = 1L;
	private String jzid;
	private String title;
	private String pic1_lj;
	private String dq_from;
	private String dq_to;
	private String jz_time;

	public String getJzid() {
		return jzid;
	}

	public String getTitle() {
		return title;
	}

	public String getPic1_lj() {
		return pic1_lj;
	}

	public String getDq_from() {
		return dq_from;
	}

	public String getDq_to() {
		return dq_to;
	}

	public String getJz_time() {
		return jz_time;
	}
}
