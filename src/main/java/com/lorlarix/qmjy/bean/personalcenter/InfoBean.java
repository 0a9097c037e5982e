/*
 * Holds one user record as 22 String fields with plain accessors and a toString that prints every
 * field by name. It implements Serializable without declaring a serialVersionUID. The JVM
 * therefore computes one from the class shape, and adding, removing or retyping a field changes
 * it, so objects serialized before such a change no longer deserialize. Nothing here parses or
 * validates any value.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

public class InfoBean implements Serializable {

	private String usrid;			//用户ID
	/**
	 * thirdid and thirdtype are separate fields, and nothing ties them together. Setting one
	 * leaves the other as it was, possibly null.
	 */
	private String thirdid;			//第三方登录
	private String thirdtype;
	private String mob;				//手机号
	private String zhonglei;		//演员种类
	private String xingming;		//姓名
	private String nicheng;			//昵称
	private String yonghuming;		//用户名
	private String shenfenzheng;	//身份证
	private String qq;
	private String weixin;
	private String weibo;
	/**
	 * xingbie, chengshi and shengri are stored as given. shengri is a String, so any date handling
	 * needs parsing by the caller.
	 */
	private String xingbie;
	private String chengshi;
	private String shengri;
	/**
	 * The four _lj fields hold Strings exactly as received. Nothing here resolves or checks them.
	 */
	private String touxiang_lj;		//头像路径 
	private String zhengmian_lj;  	//正面照路径
	private String shenghuo_lj;   	//生活路径
	private String quanshen_lj;		//全身路径
	/**
	 * regidate, lastchgpwd and lastlogin are Strings. Sorting or comparing them as times requires
	 * parsing them first.
	 */
	private String regidate;		//注册时间
	private String lastchgpwd;		//修改密码时间
	private String lastlogin;		//登录时间
	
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
	
	
	/**
	 * Builds the text from all 22 fields in declaration order. An unset field prints as null, e.g.
	 * qq=null.
	 */
	@Override
	public String toString() {
		return "InfoBean [usrid=" + usrid + ", thirdid=" + thirdid
				+ ", thirdtype=" + thirdtype + ", mob=" + mob + ", zhonglei="
				+ zhonglei + ", xingming=" + xingming + ", nicheng=" + nicheng
				+ ", yonghuming=" + yonghuming + ", shenfenzheng="
				+ shenfenzheng + ", qq=" + qq + ", weixin=" + weixin
				+ ", weibo=" + weibo + ", xingbie=" + xingbie + ", chengshi="
				+ chengshi + ", shengri=" + shengri + ", touxiang_lj="
				+ touxiang_lj + ", zhengmian_lj=" + zhengmian_lj
				+ ", shenghuo_lj=" + shenghuo_lj + ", quanshen_lj="
				+ quanshen_lj + ", regidate=" + regidate + ", lastchgpwd="
				+ lastchgpwd + ", lastlogin=" + lastlogin + "]";
	}
	
	
}
