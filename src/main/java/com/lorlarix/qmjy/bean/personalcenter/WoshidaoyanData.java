/*
 * A record of seven string fields, each read and written through a plain getter and setter, with a
 * fixed serialization version.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

public class WoshidaoyanData extends BaseBean {

	/**
	 * Fixed so that Java serialization can read back instances saved under this value; changing it
	 * makes those instances unreadable.
	 */
	private static final long serialVersionUID = -2697762575331628739L;
	
	private String id; // 主键
	private String usrid; // 关联au_userinfo表
	private String juzu_pic; // 剧组图片路径
	private String ju_id; // 关联pr_ju表;剧名
	private String juese_id; // 关联pr_juese表
	private String jusename; // 剧名
	private String money; // 金额

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJuzu_pic() {
		return juzu_pic;
	}

	public void setJuzu_pic(String juzu_pic) {
		this.juzu_pic = juzu_pic;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getJu_id() {
		return ju_id;
	}

	public void setJu_id(String ju_id) {
		this.ju_id = ju_id;
	}

	public String getJuese_id() {
		return juese_id;
	}

	public void setJuese_id(String juese_id) {
		this.juese_id = juese_id;
	}

	public String getJusename() {
		return jusename;
	}

	public void setJusename(String jusename) {
		this.jusename = jusename;
	}

	public String getMoney() {
		return money;
	}

	/**
	 * Stored exactly as given, and nothing here parses or checks the amount, so a caller doing
	 * arithmetic must convert it and handle malformed text.
	 */
	public void setMoney(String money) {
		this.money = money;
	}


}
