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

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic1_lj() {
		return pic1_lj;
	}

	public void setPic1_lj(String pic1_lj) {
		this.pic1_lj = pic1_lj;
	}

	public String getDq_from() {
		return dq_from;
	}

	public void setDq_from(String dq_from) {
		this.dq_from = dq_from;
	}

	public String getDq_to() {
		return dq_to;
	}

	public void setDq_to(String dq_to) {
		this.dq_to = dq_to;
	}

	public String getJz_time() {
		return jz_time;
	}

	public void setJz_time(String jz_time) {
		this.jz_time = jz_time;
	}
}
