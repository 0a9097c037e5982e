/*
 * Holds one record's values as plain Strings, each with a getter and setter that store and return
 * it unchanged. No field is parsed, checked or converted, so any format in fabu_sj, dq_from or
 * dq_to passes straight through. There is no declared constructor, so every field stays null until
 * its setter runs.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

public class ActorArrayBean extends BaseBean {

	/**
	 * zyyid, uerid and jzid are Strings. Compare them with equals, not ==, and parse them before
	 * any numeric ordering.
	 */
	private String zyyid;
	private String uerid;
	private String jzid;
	private String fabu_sj;
	private String title;
	private String gongsi;
	private String zhuchuang;
	private String daoyan;
	private String dq_from;			//当期时间
	/**
	 * dq_to pairs with dq_from. Nothing here checks that both are set or that one comes before the
	 * other.
	 */
	private String dq_to;
	private String cont;
	private String tuijian_pm;
	
	public String getZyyid() {
		return zyyid;
	}
	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
	}
	public String getUerid() {
		return uerid;
	}
	public void setUerid(String uerid) {
		this.uerid = uerid;
	}
	public String getJzid() {
		return jzid;
	}
	public void setJzid(String jzid) {
		this.jzid = jzid;
	}
	public String getFabu_sj() {
		return fabu_sj;
	}
	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getGongsi() {
		return gongsi;
	}
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	public String getZhuchuang() {
		return zhuchuang;
	}
	public void setZhuchuang(String zhuchuang) {
		this.zhuchuang = zhuchuang;
	}
	public String getDaoyan() {
		return daoyan;
	}
	public void setDaoyan(String daoyan) {
		this.daoyan = daoyan;
	}
	public String getDq_from() {
		return dq_from;
	}
	public void setDq_from(String dq_from) {
		this.dq_from = dq_from;
	}
	public String getDq_to() {
		return dq_to;
	}
	public void setDq_to(String dq_to) {
		this.dq_to = dq_to;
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
	
	
	
}
