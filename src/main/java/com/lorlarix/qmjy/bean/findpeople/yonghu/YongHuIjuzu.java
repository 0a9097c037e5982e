/*
 * Holds one nested record of eleven String fields, reached from YongHu through getJuzu and
 * setJuzu. It has plain accessors and no logic; every field is null until set, and setters keep
 * values unchanged.
 */
package com.lorlarix.qmjy.bean.findpeople.yonghu;

public class YongHuIjuzu {
	private String jzid;
	/**
	 * This usrid is set independently of the owning YongHu's usrid, and nothing here checks that
	 * the two match.
	 */
	private String usrid;
	private String fabu_sj;
	private String title;
	private String gongsi;
	private String zhuchuang;
	private String daoyan;
	/**
	 * dq_from and dq_to are set independently and nothing compares them, so either may be null or
	 * hold any text.
	 */
	private String dq_from;
	private String dq_to;
	private String cont;
	private String tuijian_pm;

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

	/**
	 * Stored as a String like every field here, so any ordering by it must parse the text first.
	 */
	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

}
