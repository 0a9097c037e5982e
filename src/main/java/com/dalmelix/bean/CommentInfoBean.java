/*
 * Adds nothing to BaseBean; only errcode and err_info are read.
 */
package com.dalmelix.bean;

/**
 * 发表评论、回复评论的返回结果
 */
public class CommentInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
