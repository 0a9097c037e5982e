/*
 * Holds one crew entry like JuZuArrayBean, but stores jzid, usrid and daoyan as ints. It neither
 * implements Serializable nor extends BaseBean, and the remaining fields are plain Strings behind
 * simple accessors.
 */
package com.lorlarix.qmjy.bean.personalcenter;

/**
 * 剧组信息列表
 * 
 * 
 *
 */
public class JuzuArrayInfo {
	/**
	 * An int id reads 0 when it was never set, so an id of 0 cannot be told apart from a missing
	 * one.
	 */
	private int jzid;
	private int usrid;
	private String fabu_sj;
	private String title;
	private String gongsi;
	private String zhuchuang;
	/**
	 * An unset daoyan also reads 0, which the flag's comment gives as the no-tag value, so absent
	 * data looks the same as an explicit no.
	 */
	private int daoyan;// (0:没有导演标签，1：有导演标签)
	private String dq_from;
	private String dq_to;
	private String cont;
	private String tuijian_pm;// 推荐排名

	public int getJzid() {
		return jzid;
	}

	public void setJzid(int jzid) {
		this.jzid = jzid;
	}

	public int getUsrid() {
		return usrid;
	}

	public void setUsrid(int usrid) {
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

	public int getDaoyan() {
		return daoyan;
	}

	public void setDaoyan(int daoyan) {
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
