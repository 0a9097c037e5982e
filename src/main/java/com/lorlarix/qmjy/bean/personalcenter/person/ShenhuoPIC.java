/*
 * Serializable pair of pid and url strings with plain accessors and a fixed serialVersionUID;
 * nothing here checks whether url is local or remote.
 */
package com.lorlarix.qmjy.bean.personalcenter.person;

import java.io.Serializable;

/**
 * 生活照：pid为服务器编号，url为图片地址（上传前为本地路径）
 */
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
