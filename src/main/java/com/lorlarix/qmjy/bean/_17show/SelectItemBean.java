/*
 * Holds one list entry as plain mutable state in sixteen fields, fifteen strings and one Crew.
 * Each field has its own getter and setter with no checks, so null or odd values pass straight
 * through. The ten-argument constructor fills the fields it names and leaves the other six null
 * until their setters run. SelectShowBean carries these entries in its data list.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.login.Crew;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a member changes it, and data serialized before the change will not deserialize.
 */
public class SelectItemBean implements Serializable{

	private String type;
	private String jyid;
	private String usrid;
	private String fabu_sj;
	private String jzid;
	private String title;
	private String jyx_fengmian;
	private String cont;
	private String tuijian_pm;
	private String shenhe_jg;
	/**
	 * Serializing this bean writes juzu as well, so it succeeds only when juzu is null or refers
	 * to a serializable object.
	 */
	private Crew juzu;
	private String zyyid;
	private String jsxingbie;
	/**
	 * age is kept as a String and never parsed here, so any range check falls to callers.
	 */
	private String age;
	private String xiaozhuan;
	private String beizhu;
	
	

	public String getZyyid() {
		return zyyid;
	}

	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
	}

	public String getJsxingbie() {
		return jsxingbie;
	}

	public void setJsxingbie(String jsxingbie) {
		this.jsxingbie = jsxingbie;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getXiaozhuan() {
		return xiaozhuan;
	}

	public void setXiaozhuan(String xiaozhuan) {
		this.xiaozhuan = xiaozhuan;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Crew getJuzu() {
		return juzu;
	}

	public void setJuzu(Crew juzu) {
		this.juzu = juzu;
	}
	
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

	public String getFabu_sj() {
		return fabu_sj;
	}
	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}

	public String getJzid() {
		return jzid;
	}
	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}
	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	public String getJyx_fengmian() {
		return jyx_fengmian;
	}
	public void setJyx_fengmian(String jyx_fengmian) {
		this.jyx_fengmian = jyx_fengmian;
	}

	public String getShenhe_jg() {
		return shenhe_jg;
	}
	public void setShenhe_jg(String shenhe_jg) {
		this.shenhe_jg = shenhe_jg;
	}

	/**
	 * Only the ten fields set by the long constructor appear; type, zyyid, jsxingbie, age,
	 * xiaozhuan and beizhu are left out, and null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "SelectItemBean [jyid=" + jyid + ", usrid=" + usrid
				+ ", fabu_sj=" + fabu_sj + ", jzid=" + jzid + ", title="
				+ title + ", jyx_fengmian=" + jyx_fengmian + ", cont=" + cont
				+ ", tuijian_pm=" + tuijian_pm + ", shenhe_jg=" + shenhe_jg
				+ ", juzu=" + juzu + "]";
	}

	/**
	 * Arguments are taken by position and all but the last are Strings, so swapping two of them
	 * still compiles and silently stores each value in the other's field.
	 */
	public SelectItemBean(String jyid, String usrid, String fabu_sj, String jzid,
			String title, String jyx_fengmian, String cont, String tuijian_pm,
			String shenhe_jg, Crew juzu) {
		super();
		this.jyid = jyid;
		this.usrid = usrid;
		this.fabu_sj = fabu_sj;
		this.jzid = jzid;
		this.title = title;
		this.jyx_fengmian = jyx_fengmian;
		this.cont = cont;
		this.tuijian_pm = tuijian_pm;
		this.shenhe_jg = shenhe_jg;
		this.juzu = juzu;
	}

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public SelectItemBean() {
		super();
	}
}
