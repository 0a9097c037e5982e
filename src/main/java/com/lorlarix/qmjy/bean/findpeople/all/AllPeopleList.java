/*
 * Serializable record used as the info part of AllPeopleBean, with sixteen fields. Each field has
 * a plain getter and setter that store and return the value unchanged, with no validation. All
 * fields are Strings except zhonglei, an int that reads as 0 when unset.
 */
package com.lorlarix.qmjy.bean.findpeople.all;

import java.io.Serializable;

public class AllPeopleList implements Serializable{

	/**
	 * usrid and zhonglei also exist directly on AllPeopleBean; the copies are set independently
	 * and nothing keeps them equal.
	 */
	private String usrid;
	private String thirdid;
	private String thirdtype;
	private String mob;
	private int zhonglei;
	private String xingming;
	private String xingbie;
	private String chengshi;
	private String shengri;
	/**
	 * The four _lj values are plain Strings; nothing checks their content or whether they are
	 * empty.
	 */
	private String touxiang_lj;
	private String zhengmian_lj;
	private String shenghuo_lj;
	private String quanshen_lj;
	/**
	 * regidate, lastchgpwd and lastlogin are raw Strings with no parsing, so comparing or sorting
	 * them needs parsing first.
	 */
	private String regidate;
	private String lastchgpwd;
	private String lastlogin;
	
	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}
	public String getThirdid() {
		return thirdid;
	}
	public void setThirdid(String thirdid) {
		this.thirdid = thirdid;
	}
	public String getThirdtype() {
		return thirdtype;
	}
	public void setThirdtype(String thirdtype) {
		this.thirdtype = thirdtype;
	}
	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public int getZhonglei() {
		return zhonglei;
	}
	public void setZhonglei(int zhonglei) {
		this.zhonglei = zhonglei;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getXingbie() {
		return xingbie;
	}
	public void setXingbie(String xingbie) {
		this.xingbie = xingbie;
	}
	public String getChengshi() {
		return chengshi;
	}
	public void setChengshi(String chengshi) {
		this.chengshi = chengshi;
	}
	public String getShengri() {
		return shengri;
	}
	public void setShengri(String shengri) {
		this.shengri = shengri;
	}
	public String getTouxiang_lj() {
		return touxiang_lj;
	}
	public void setTouxiang_lj(String touxiang_lj) {
		this.touxiang_lj = touxiang_lj;
	}
	public String getZhengmian_lj() {
		return zhengmian_lj;
	}
	public void setZhengmian_lj(String zhengmian_lj) {
		this.zhengmian_lj = zhengmian_lj;
	}
	public String getShenghuo_lj() {
		return shenghuo_lj;
	}
	public void setShenghuo_lj(String shenghuo_lj) {
		this.shenghuo_lj = shenghuo_lj;
	}
	public String getQuanshen_lj() {
		return quanshen_lj;
	}
	public void setQuanshen_lj(String quanshen_lj) {
		this.quanshen_lj = quanshen_lj;
	}
	public String getRegidate() {
		return regidate;
	}
	public void setRegidate(String regidate) {
		this.regidate = regidate;
	}
	public String getLastchgpwd() {
		return lastchgpwd;
	}
	public void setLastchgpwd(String lastchgpwd) {
		this.lastchgpwd = lastchgpwd;
	}
	public String getLastlogin() {
		return lastlogin;
	}
	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}
	
	
}
