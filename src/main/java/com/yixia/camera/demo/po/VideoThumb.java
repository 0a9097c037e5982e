/*
 * Holds a video id, URL, thumbnail path and failure flag. Equality and hash depend only on the
 * URL, lowercased with the Chinese locale, so URLs differing only in letter case compare equal and
 * hash alike.
 */
package com.yixia.camera.demo.po;

import java.util.Locale;

public class VideoThumb {

	/**
	 * 视频 id
	 */
	public long _id;
	/**
	 * 视频 网络地址
	 */
	public String url;

	/**
	 * 视频 缩略图地址
	 */
	public String thumb;
	/**
	 * 缩略图 生成是否失败
	 */
	public boolean faild;

	public VideoThumb() {
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((url == null) ? 0 : url.toLowerCase(Locale.CHINESE).hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VideoThumb other = (VideoThumb) obj;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (other.url == null || !url.toLowerCase(Locale.CHINESE).equals(other.url
				.toLowerCase(Locale.CHINESE)))
			return false;
		return true;
	}

}
