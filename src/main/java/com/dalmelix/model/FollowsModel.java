/*
 * Serializable entry for a followed user holding only id, avatar and name, with plain accessors.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class FollowsModel implements Serializable {
	private static final long serialVersionUID = 7332692874087751159L;
	
	private String u_id;					//用户ID
	private String avatar;				//用户头像
	private String u_name;		//用户昵称
	
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	
}
