/*
 * Profile response in which every value is kept as a String, including errcode and the counts.
 * Callers therefore compare errcode with "0" and parse numbers such as fans or user_exp
 * themselves. It does not extend BaseBean, whose errcode is an int, so it carries its own errcode
 * and err_info. There are no setters; every field keeps the value it was built with.
 */
package com.dalmelix.model;

/**
 * 用户主页信息, 各项都是字符串 (errcode 为 "0" 表示成功)
 */
public class GuoanUserModel {

	private String errcode;
	private String err_info;
	private String user_name;
	private String user_sign;
	private String attention;
	private String fans;
	private String user_rank;
	private String user_title;
	private String birthday;
	private String weixin;
	private String blog_sina;
	private String qq;
	private String gender;
	private String user_exp;
	/**
	 * user_exp_current and user_exp_next are strings too, so turning them into a progress value
	 * needs both parsed first.
	 */
	private String user_exp_current;
	private String user_exp_next;
	private String avatar;
	/**
	 * The relationship flags are strings as well and are compared as text, not as booleans.
	 */
	private String is_attention;
	private String is_friend;

	public String getErrcode() {
		return errcode;
	}

	public String getErr_info() {
		return err_info;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_sign() {
		return user_sign;
	}

	public String getAttention() {
		return attention;
	}

	public String getFans() {
		return fans;
	}

	public String getUser_rank() {
		return user_rank;
	}

	public String getUser_title() {
		return user_title;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getBlog_sina() {
		return blog_sina;
	}

	public String getQq() {
		return qq;
	}

	public String getGender() {
		return gender;
	}

	public String getUser_exp() {
		return user_exp;
	}

	public String getUser_exp_current() {
		return user_exp_current;
	}

	public String getUser_exp_next() {
		return user_exp_next;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public String getIs_friend() {
		return is_friend;
	}

}
