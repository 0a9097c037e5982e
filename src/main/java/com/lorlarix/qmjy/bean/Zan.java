/*
 * Holds one like record: the id of the liked item in dzid, the liking user's id, its own id, a
 * time string and a UserBean. Every id here is a String, unlike Mark, whose ids are ints.
 */
package com.lorlarix.qmjy.bean;

import com.lorlarix.qmjy.bean.login.UserBean;

import java.io.Serializable;

public class Zan implements Serializable{
	
	
	/**
	 * Changing this value makes previously serialized Zan objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String dzid; // 成长帖子表 id
	
	private String usrid;//表示用户id
	
	private String id;   //dianzancbsj	唯一码
	
	private String fabu_sj;//fabu_sj	点赞时间

	private UserBean info;

	public String getDzid() {
		return dzid;
	}

	public void setDzid(String dzid) {
		this.dzid = dzid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getFabu_sj() {
		return fabu_sj;
	}

	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}

	public UserBean getInfo() {
		return info;
	}

	public void setInfo(UserBean info) {
		this.info = info;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "Zan [dzid=" + dzid + ", usrid=" + usrid + ", id=" + id + ", fabu_sj=" + fabu_sj + ", info=" + info
				+ "]";
	}

	
	
}
