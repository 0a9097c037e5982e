package com.lorlarix.qmjy.bean.personalcenter.person;

import java.io.Serializable;

/** 一张生活照 */
public class ShenhuoPIC implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pid;
	private String url;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
