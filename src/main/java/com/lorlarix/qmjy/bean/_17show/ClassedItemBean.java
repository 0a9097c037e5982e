/*
 * Serializable pair of id and text strings with plain accessors. Its serialVersionUID is fixed at
 * 1L, so editing the fields does not change it.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

/**
 * 视频分类：分类ID与名称
 */
public class ClassedItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
