/*
 * Holds the follow list response: a count and a list of FollowsModel entries, on top of what
 * BaseBean holds.
 */
package com.dalmelix.bean;

import com.dalmelix.model.FollowsModel;

import java.util.ArrayList;

/**
 * 获取关注列表
 *
 */
public class FollowsListBean extends BaseBean {
	/**
	 * follows_num is stored as received and is not checked against the size of follows.
	 */
	private int follows_num;//关注人数
	private ArrayList<FollowsModel> follows;

	public int getFollows_num() {
		return follows_num;
	}

	public void setFollows_num(int follows_num) {
		this.follows_num = follows_num;
	}

	public ArrayList<FollowsModel> getFollows() {
		return follows;
	}

	public void setFollows(ArrayList<FollowsModel> follows) {
		this.follows = follows;
	}
	
	

}
