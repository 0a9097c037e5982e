/*
 * Holds four privacy switches from the settings response, each an int flag where, per the JSON
 * sample above, 1 means yes and 0 means no.
 */
package com.dalmelix.bean;

/**
 * json 格式信息
 *{
		"errcode":"0000",
		"err_info":"succ",
		"is_friend_agree":"1是 0否",
		"is_telephone":"1是 0否",
		"is_recommend":"1是 0否",
		"is_name_search":"1是 0否"	
	}
 *
 */
public class SettingInfoBean extends BaseBean {

	/**
	 * The flags are plain ints with no range check, so a flag that is never set reads as 0, the
	 * same as no.
	 */
	private int is_friend_agree;
	private int is_telephone;
	private int is_recommend;
	private int is_name_search;
	public int getIs_friend_agree() {
		return is_friend_agree;
	}
	public void setIs_friend_agree(int is_friend_agree) {
		this.is_friend_agree = is_friend_agree;
	}
	public int getIs_telephone() {
		return is_telephone;
	}
	public void setIs_telephone(int is_telephone) {
		this.is_telephone = is_telephone;
	}
	public int getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(int is_recommend) {
		this.is_recommend = is_recommend;
	}
	public int getIs_name_search() {
		return is_name_search;
	}
	
	/**
	 * Lists only the four flags, not any fields held by BaseBean.
	 */
	@Override
	public String toString() {
		return "SettingInfoBean [is_friend_agree=" + is_friend_agree + ", is_telephone=" + is_telephone
				+ ", is_recommend=" + is_recommend + ", is_name_search=" + is_name_search  + "]";
	}
	public void setIs_name_search(int is_name_search) {
		this.is_name_search = is_name_search;
	}
	
	
}
