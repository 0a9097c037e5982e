/*
 * Serializable record used as the juzu part of AllPeopleBean, holding eleven String fields that
 * default to null and are stored unchanged. Every getter and setter is protected, so only classes
 * in this package, such as AllPeopleBean, and subclasses can call them.
 */
package com.lorlarix.qmjy.bean.findpeople.all;

import java.io.Serializable;

public class AllPeoplejuzu implements Serializable{
	private String jzid;
	private String usrid;
	private String fabu_sj;
	private String title;
	private String gongsi;
	private String zhuchuang;
	private String daoyan;
	/**
	 * dq_from and dq_to are separate Strings; nothing checks that both are set or how they relate.
	 */
	private String dq_from;
	private String dq_to;
	private String cont;
	private String tuijian_pm;
	/**
	 * jzid, usrid, fabu_sj and tuijian_pm repeat fields on AllPeopleBean; changing one copy leaves
	 * the other as it was.
	 */
	protected String getJzid() {
		return jzid;
	}
	protected void setJzid(String jzid) {
		this.jzid = jzid;
	}
	protected String getUsrid() {
		return usrid;
	}
	protected void setUsrid(String usrid) {
		this.usrid = usrid;
	}
	protected String getFabu_sj() {
		return fabu_sj;
	}
	protected void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}
	protected String getTitle() {
		return title;
	}
	protected void setTitle(String title) {
		this.title = title;
	}
	protected String getGongsi() {
		return gongsi;
	}
	protected void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	protected String getZhuchuang() {
		return zhuchuang;
	}
	protected void setZhuchuang(String zhuchuang) {
		this.zhuchuang = zhuchuang;
	}
	protected String getDaoyan() {
		return daoyan;
	}
	protected void setDaoyan(String daoyan) {
		this.daoyan = daoyan;
	}
	protected String getDq_from() {
		return dq_from;
	}
	protected void setDq_from(String dq_from) {
		this.dq_from = dq_from;
	}
	protected String getDq_to() {
		return dq_to;
	}
	protected void setDq_to(String dq_to) {
		this.dq_to = dq_to;
	}
	protected String getCont() {
		return cont;
	}
	protected void setCont(String cont) {
		this.cont = cont;
	}
	protected String getTuijian_pm() {
		return tuijian_pm;
	}
	protected void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}
}
