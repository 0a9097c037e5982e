/*
 * Holds the friend list response, with its own errcode and err_info, a friend count and a list of
 * FriendModel entries.
 */
package com.dalmelix.bean;

import com.dalmelix.model.FriendModel;

import java.util.ArrayList;

/**
 * 好友列表 相应对象
 *
 */
public class FriendListBean {

	private String errcode;
	private String err_info;
	/**
	 * friend_num is kept as a String, so callers must parse it before using it as a number; a
	 * value that never arrives stays null.
	 */
	private String friend_num;
	private ArrayList<FriendModel> friend;

	public String getFriend_num() {
		return friend_num;
	}

	public void setFriend_num(String friend_num) {
		this.friend_num = friend_num;
	}

	public ArrayList<FriendModel> getFriend() {
		return friend;
	}

	public void setFriend(ArrayList<FriendModel> friend) {
		this.friend = friend;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErr_info() {
		return err_info;
	}

	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}

}
