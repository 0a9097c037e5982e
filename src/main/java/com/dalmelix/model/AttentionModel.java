/*
 * Serializable holder for one user entry: id, avatar, name, signature, title, rank and gender, all
 * as strings. Getters and setters do no checks, and any field may be null.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class AttentionModel implements Serializable {
	/**
	 * A fixed serial version keeps earlier serialized instances readable after compatible field
	 * changes; changing it makes Java serialization reject them.
	 */
	private static final long serialVersionUID = -6741619067715740283L;
	
	private String user_id;			//用户ID
	private String avatar;			//用户头像
	private String user_name;	//用户昵称
	private String user_sign;	//个性签名
	private String user_title;	//用户标题
	/**
	 * Rank is a string here, so comparing ranks numerically needs parsing first; text comparison
	 * would put "10" before "9".
	 */
	private String user_rank;		//用户等级
	private String gender;		//用户性别
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_sign(String user_sign) {
		this.user_sign = user_sign;
	}
	public String getUser_sign() {
		return user_sign;
	}
	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}
	public String getUser_title() {
		return user_title;
	}
	public void setUser_rank(String user_rank) {
		this.user_rank = user_rank;
	}
	public String getUser_rank() {
		return user_rank;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGender() {
		return gender;
	}
}
