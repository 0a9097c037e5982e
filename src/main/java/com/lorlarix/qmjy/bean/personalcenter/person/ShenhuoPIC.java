package com.lorlarix.qmjy.bean.personalcenter.person;

/**
 * 生活照
 */
public class ShenhuoPIC {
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
