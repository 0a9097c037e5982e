package com.lorlarix.qmjy.bean.findpeople.yonghu;

/**
 * 用户的教育背景
 */
public class YongHuJiaoYu {
	private String jyid;
	private String usrid;
	private String xuexiaoming;
	private String xueli;
	private String rxsj;
	private String bysj;

	public String getJyid() {
		return jyid;
	}

	public void setJyid(String jyid) {
		this.jyid = jyid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getXuexiaoming() {
		return xuexiaoming;
	}

	public void setXuexiaoming(String xuexiaoming) {
		this.xuexiaoming = xuexiaoming;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getRxsj() {
		return rxsj;
	}

	public void setRxsj(String rxsj) {
		this.rxsj = rxsj;
	}

	public String getBysj() {
		return bysj;
	}

	public void setBysj(String bysj) {
		this.bysj = bysj;
	}
}
