/*
 * Plain holder for one phone contact, filled through setters. Phone may be null, and
 * YaoqingAdapter then hides the invite button.
 */
package com.dalmelix.bean;

/**
 * 手机通讯录联系人
 */
public class ContactsBean {

	private int id;
	private String name;
	private String phone;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
