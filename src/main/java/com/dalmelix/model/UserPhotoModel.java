/*
 * Read-only pair of a photo id and its path. It is Serializable so a UserModel holding these
 * photos stays serializable.
 */
package com.dalmelix.model;

import java.io.Serializable;

/**
 * 用户相册里的一张照片
 */
public class UserPhotoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String up_id;
	private String up_path;

	public String getUp_id() {
		return up_id;
	}

	public String getUp_path() {
		return up_path;
	}

}
