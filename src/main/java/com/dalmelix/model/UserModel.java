/*
 * Account data with errcode from BaseBean. Only u_id, hasPic and isclick have setters, so every
 * other field keeps the value it was built with.
 */
package com.dalmelix.model;

import com.dalmelix.bean.BaseBean;

import java.util.List;

/**
 * 账号信息 (登录、注册、资料、成员列表); hasPic 和 isclick 只是界面状态
 */
public class UserModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String u_id;
	private String session_id;
	private String u_name;
	private String avatar;
	private String age;
	private String gender;
	private String signature;
	private String birth_date;
	private String e_mail;
	/**
	 * getPhoto_group returns the stored list itself, so a caller's changes to it show up in the
	 * model.
	 */
	private List<UserPhotoModel> photo_group;
	/**
	 * Both flags are false in every newly built model until a screen sets them.
	 */
	private boolean hasPic;
	private boolean isclick;

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getU_name() {
		return u_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getSignature() {
		return signature;
	}

	public String getBirth_date() {
		return birth_date;
	}

	public String getE_mail() {
		return e_mail;
	}

	public List<UserPhotoModel> getPhoto_group() {
		return photo_group;
	}

	public boolean isHasPic() {
		return hasPic;
	}

	public void setHasPic(boolean hasPic) {
		this.hasPic = hasPic;
	}

	public boolean isIsclick() {
		return isclick;
	}

	public void setIsclick(boolean isclick) {
		this.isclick = isclick;
	}

}
