/*
 * Mutable upload row that keeps a startId and a progress value. Progress is stored as text, so
 * callers must parse it before doing arithmetic.
 */
package com.lorlarix.qmjy.bean._17show;

/**
 * 上传管理中的一行：startId为上传任务编号，progress为进度（0到1的小数）
 */
public class UploadBean {
	private String startId;
	private String progress;

	public UploadBean() {
	}

	/**
	 * Of these arguments, only startId and progress are stored.
	 */
	public UploadBean(int type, String startId, String progress, String name) {
		this.startId = startId;
		this.progress = progress;
	}

	public void setStartId(String startId) {
		this.startId = startId;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getProgress() {
		return progress;
	}
}
