/*
 * Extends BaseBean with one user profile held as eleven strings, each read and written through an
 * unchecked getter and setter pair.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

public class _17ShowUser extends BaseBean {

	/**
	 * usrid is kept as text, the same way TouDi, ZhaoYanYuan and the other beans here store their
	 * usrid.
	 */
	private String usrid;
	/**
	 * mob is stored as given with no format check; because it is a String, leading zeros or a plus
	 * sign survive intact.
	 */
	private String mob; // 手机号
	private String xingming; // 姓名
	private String xingbie; // 性别
	private String chengshi; // 城市
	/**
	 * shengri and the three time fields below are text and never parsed here, so any age or
	 * elapsed-time figure must be computed by callers after parsing.
	 */
	private String shengri; // 生日
	private String touxiang_lj; // 头像url
	private String shenghuo_lj; // 生活相访问网址
	private String regidate; // 注册时间
	private String lastchgpwd; // 最近修改密码时间
	private String lastlogin; // 最近登录时间

	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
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

	public String getShenghuo_lj() {
		return shenghuo_lj;
	}
	public void setShenghuo_lj(String shenghuo_lj) {
		this.shenghuo_lj = shenghuo_lj;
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
