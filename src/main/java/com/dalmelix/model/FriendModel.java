/*
 * Serializable friend entry: id, avatar, name, remark and signature, plus four booleans for
 * deletion, selection, reply and image state. GlobalDataManager keeps a list of these and matches
 * friends by u_id.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class FriendModel implements Serializable {
	private static final long serialVersionUID = 345747623674156334L;
	
	private String u_id;
	private String avatar;
	private String u_name;
	private String remark;					//备注
	private String signature;					//签名
	/**
	 * Its getter is named isIsdelete because the field name already begins with "is".
	 */
	private boolean isdelete;
	/**
	 * This and the following booleans all default to false and are serialized, so their state
	 * survives a serialize round trip.
	 */
	private boolean isChecked;				//是否选中
	private boolean isReply;				//是否已经回复
	private boolean hasImg;					//是否包含图片
	
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isReply() {
		return isReply;
	}
	public void setReply(boolean isReply) {
		this.isReply = isReply;
	}
	public boolean isHasImg() {
		return hasImg;
	}
	public void setHasImg(boolean hasImg) {
		this.hasImg = hasImg;
	}
	public boolean isIsdelete() {
		return isdelete;
	}
	public void setIsdelete(boolean isdelete) {
		this.isdelete = isdelete;
	}
	
}
