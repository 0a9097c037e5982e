/*
 * Update-check response with a version string, a change log and a download location; callers must
 * put the scheme in front of upload_url before using it.
 */
package com.dalmelix.bean;

/**
 * 版本更新信息, upload_url 不带 "http://"
 */
public class UpdateAPKBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String version;
	private String update_log;
	private String upload_url;

	public String getVersion() {
		return version;
	}

	public String getUpdate_log() {
		return update_log;
	}

	public String getUpload_url() {
		return upload_url;
	}

}
