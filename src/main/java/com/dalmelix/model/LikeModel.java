/*
 * Serializable entry for a user who liked something, holding only id, avatar and name.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class LikeModel implements Serializable {
	private static final long serialVersionUID = 6469245006499844020L;
	
	private String u_id;
	private String avatar;
	private String u_name;
	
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
