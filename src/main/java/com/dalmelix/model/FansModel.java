/*
 * Serializable entry for a follower: id, avatar, name and an attent string, each with plain
 * accessors.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class FansModel implements Serializable {
	private static final long serialVersionUID = 6937458739657462367L;
	
	private String u_id;
	private String avatar;
	private String u_name;
	/**
	 * A string rather than a boolean, so callers must compare its text to decide state; null is
	 * possible.
	 */
	private String attent;
	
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
	public String getAttent() {
		return attent;
	}
	public void setAttent(String attent) {
		this.attent = attent;
	}

}
