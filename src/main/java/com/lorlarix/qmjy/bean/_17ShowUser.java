/*
 * Holds a user profile: ids, contact and personal details, three image path strings and three time
 * strings. Every field is a String, set and read through plain accessors with no parsing or
 * validation.
 */
package com.lorlarix.qmjy.bean;

public class _17ShowUser extends BaseBean {
	
	// quanshen_lj 全身照片路径
	private String quanshen_lj;
	
	// usrid 用户id
	
	private String usrid;
	// mob 手机号
	
	private String mob;
	
	//	xingming 姓名 
	private String xingming;
	
	//	xingbie 性别 
	private String xingbie;
	
	//	chengshi 所在城市 
	private String chengshi;
	
	//	shengri 生日 
	private String shengri;
	
	//	touxiang_lj 头像路径 
	private String touxiang_lj;
	
	//	shenghuo_lj 生活照地址
	private String shenghuo_lj;
	
	//	regidate 注册时间
	private String regidate;
	
	//	lastchgpwd 修改密码时间
	private String lastchgpwd;
	
	//	lastlogin 最后登录时间
	private String lastlogin;

	public String getQuanshen_lj() {
		return quanshen_lj;
	}

	public void setQuanshen_lj(String quanshen_lj) {
		this.quanshen_lj = quanshen_lj;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	/**
	 * mob is text, so leading zeros or a leading plus sign survive, which an integer type would
	 * drop.
	 */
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

	/**
	 * xingbie is free text; nothing here restricts it to fixed values.
	 */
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

	/**
	 * shengri is kept in whatever format the caller supplies, so age or date checks need parsing
	 * elsewhere.
	 */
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

	/**
	 * regidate, lastchgpwd and lastlogin are unparsed strings, so ordering them as text is only
	 * correct if they share one fixed-width format.
	 */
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
