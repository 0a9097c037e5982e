/*
 * Immutable description of a local video: the constructor sets title, path and duration once, and
 * they are only read afterwards. It is Serializable with a fixed serialVersionUID.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

/**
 * 本地视频：路径、标题、时长（毫秒）
 */
public class Video implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String path;
	private long duration;

	public Video(String title, String path, long duration) {
		this.title = title;
		this.path = path;
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}
}
