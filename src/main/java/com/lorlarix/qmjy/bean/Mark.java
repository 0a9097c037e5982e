/*
 * Holds one comment record: its id, the board id it targets, the commenting user's id and a
 * UserBean, the text and a time string. Values go in through setters and come out through getters
 * unchanged, and the class is Serializable.
 */
package com.lorlarix.qmjy.bean;

import com.lorlarix.qmjy.bean.login.UserBean;

import java.io.Serializable;

public class Mark implements Serializable{

	/**
	 * A fixed value keeps previously serialized Mark objects readable as long as it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 4130599640529006469L;
	
	private int id;   //pingluncbsj 唯一码
	
	private UserBean info;
	
	private int plid; //plid	所评论的黑板id
	
	private int usrid; //usrid	评论用户id
	
	private String cont; //cont	评论内容
	
	private String lastupdate;//lastupdate	评论时间

	
	
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}



	public UserBean getInfo() {
		return info;
	}



	public void setInfo(UserBean info) {
		this.info = info;
	}



	public int getPlid() {
		return plid;
	}



	public void setPlid(int plid) {
		this.plid = plid;
	}



	public int getUsrid() {
		return usrid;
	}



	public void setUsrid(int usrid) {
		this.usrid = usrid;
	}



	public String getCont() {
		return cont;
	}



	public void setCont(String cont) {
		this.cont = cont;
	}



	public String getLastupdate() {
		return lastupdate;
	}



	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}



	
	
}
