/*
 * Serializable list entry for a user with id, avatar and name, plus a checked flag for selection
 * in a list.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class NotseeModel implements Serializable {
	private static final long serialVersionUID = -5095523735940957786L;
	
	private String u_id;
	private String avatar;
	private String u_name;
	/**
	 * Defaults to false and is serialized with the entry, so a saved selection keeps its state.
	 */
	private boolean isChecked;
	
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
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
