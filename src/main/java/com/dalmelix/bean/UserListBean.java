/*
 * Holds a member list response: an is_manager flag, a title, the member limit, the current member
 * count and a list of UserModel entries.
 */
package com.dalmelix.bean;

import com.dalmelix.model.UserModel;

import java.util.ArrayList;

/**
 * 获取成员列表
 * @ClassName:  UserListBean   
 *
 */
public class UserListBean extends BaseBean{
	
	private int is_manager;
	private String title;
	/**
	 * user_max_num and user_num are plain ints; nothing checks that user_num stays at or below
	 * user_max_num or matches the size of user.
	 */
	private int user_max_num;
	private int user_num;
	private ArrayList<UserModel> user;
	
	public int getIs_manager() {
		return is_manager;
	}
	public void setIs_manager(int is_manager) {
		this.is_manager = is_manager;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getUser_max_num() {
		return user_max_num;
	}
	public void setUser_max_num(int user_max_num) {
		this.user_max_num = user_max_num;
	}
	public int getUser_num() {
		return user_num;
	}
	public void setUser_num(int user_num) {
		this.user_num = user_num;
	}
	public ArrayList<UserModel> getUser() {
		return user;
	}
	public void setUser(ArrayList<UserModel> user) {
		this.user = user;
	}

	
	

}
