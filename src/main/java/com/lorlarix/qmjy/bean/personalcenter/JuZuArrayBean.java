/*
 * Describes one crew entry as a Serializable bean of thirteen String fields: ids, a publish time,
 * several text fields, a director flag, a date range, content and a rank. The accessors only store
 * and return values; nothing links daoyan to daoyantext or checks that dq_from precedes dq_to.
 * JuzuArrayInfo carries a similar field set, but with int ids and flag and without daoyantext and
 * renzheng.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

/**
 * 剧组信息
 * 
 * 
 *
 */
public class JuZuArrayBean implements Serializable {
	private String jzid;
	private String usrid;
	private String fabu_sj;
	private String title;
	private String daoyantext;
	private String gongsi;
	private String zhuchuang;
	/**
	 * The flag is a String here, so "1" and "0" are compared as text; JuzuArrayInfo keeps the same
	 * flag as an int.
	 */
	private String daoyan;// (0:没有导演标签，1：有导演标签)
	/**
	 * dq_from and dq_to form a range kept as two free strings in whatever format the setters
	 * received.
	 */
	private String dq_from;
	private String dq_to;
	private String renzheng;
	private String cont;
	private String tuijian_pm;// 推荐排名

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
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

	public String getDaoyantext() {
		return daoyantext;
	}

	public void setDaoyantext(String daoyantext) {
		this.daoyantext = daoyantext;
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

	public String getRenzheng() {
		return renzheng;
	}

	public void setRenzheng(String renzheng) {
		this.renzheng = renzheng;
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
