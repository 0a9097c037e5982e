/*
 * Holds one user record as 22 String fields with plain getters and setters and no logic. Every
 * field starts null, and each setter stores its argument unchanged, so null, empty or untrimmed
 * text passes through as given. Unlike YongHu it does not extend BaseBean, and it has no int, list
 * or extra profile fields. It has quanshen_lj, which YongHu lacks.
 */
package com.lorlarix.qmjy.bean.findpeople.simlar;

public class SimUserInfo {
	/**
	 * usrid has the same name as the field in StarBean, YongHu and several YongHuI classes;
	 * nothing in this class links those records together.
	 */
	private String usrid;
	private String thirdid;
	private String thirdtype;
	private String mob;
	private String zhonglei;
	private String xingming;
	private String nicheng;
	private String yonghuming;
	private String shenfenzheng;
	private String qq;
	private String weixin;
	private String weibo;
	private String xingbie;
	private String chengshi;
	/**
	 * shengri and the three fields after the _lj group are plain Strings, so any format check or
	 * parsing falls to the caller.
	 */
	private String shengri;
	/**
	 * The _lj fields are independent slots; setting one never fills or clears another.
	 */
	private String touxiang_lj;
	private String zhengmian_lj;
	private String shenghuo_lj;
	private String quanshen_lj;
	private String regidate;
	private String lastchgpwd;
	private String lastlogin;
	/**
	 * Each getter returns the stored value as is, which stays null until the matching setter has
	 * run.
	 */
	public String getUsrid() {
		return usrid;
	}
	/**
	 * Each setter accepts any value, including null, and overwrites the previous one without
	 * checks.
	 */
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
	public String getZhonglei() {
		return zhonglei;
	}
	public void setZhonglei(String zhonglei) {
		this.zhonglei = zhonglei;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getYonghuming() {
		return yonghuming;
	}
	public void setYonghuming(String yonghuming) {
		this.yonghuming = yonghuming;
	}
	public String getShenfenzheng() {
		return shenfenzheng;
	}
	public void setShenfenzheng(String shenfenzheng) {
		this.shenfenzheng = shenfenzheng;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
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
	/**
	 * quanshen_lj has no field of the same name in YongHu, so copying between the two types by
	 * matching names drops it.
	 */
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
