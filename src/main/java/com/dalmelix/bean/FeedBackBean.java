/*
 * Adds no fields of its own, so the feedback result holds only what BaseBean holds.
 */
package com.dalmelix.bean;

/**
 * 保存反馈内容对应的返回结果
 *
 */
public class FeedBackBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
}
