/*
 * One feed entry. Picture URLs arrive as nine separate fields, and the counts and like flags as
 * ints. weibo_forword starts empty and is filled later through its setter when forward_id points
 * at another post. like_num and isLike have setters, so a like can be shown at once without
 * reloading.
 */
package com.dalmelix.model;

import java.io.Serializable;

/**
 * 一条微博; forward_id 为 "0" 表示原创, 转发的原微博另取后放在 weibo_forword
 */
public class WeiboModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String weibo_id;
	private String u_id;
	private String u_name;
	private String avatar;
	private String content;
	private String update_time;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String pic5;
	private String pic6;
	private String pic7;
	private String pic8;
	private String pic9;
	private String forward_id;
	private int like_num;
	private int comment_num;
	/**
	 * There are two like flags. isLike has a setter for local changes, while is_like is only read.
	 * They are independent fields: setting one leaves the other as it was.
	 */
	private int isLike;
	private int is_like;
	private WeiBoForWardModel weibo_forword;
	/**
	 * Has no setter, so it keeps the value the model was built with, which is false by default.
	 */
	private boolean hasImg;

	public String getWeibo_id() {
		return weibo_id;
	}

	public String getU_id() {
		return u_id;
	}

	public String getU_name() {
		return u_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getPic5() {
		return pic5;
	}

	public String getPic6() {
		return pic6;
	}

	public String getPic7() {
		return pic7;
	}

	public String getPic8() {
		return pic8;
	}

	public String getPic9() {
		return pic9;
	}

	public String getForward_id() {
		return forward_id;
	}

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public int getComment_num() {
		return comment_num;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getIs_like() {
		return is_like;
	}

	public WeiBoForWardModel getWeibo_forword() {
		return weibo_forword;
	}

	public void setWeibo_forword(WeiBoForWardModel weibo_forword) {
		this.weibo_forword = weibo_forword;
	}

	public boolean isHasImg() {
		return hasImg;
	}

}
