/*
 * Plain holder for one identity record's text fields, with a getter and setter per field and no
 * logic; every field stays null until its setter runs, and nothing here checks or converts values.
 */
package com.lorlarix.qmjy.bean.personalcenter;

public class ShenFenArrayBean {
	private String sfid;//身份ID
	private String usrid;//用户ID
	private String fabu_sj;//发布时间
	private String shenfen;//身份
	/**
	 * Held as raw text; any director-or-actor decision is made by callers, not by this class.
	 */
	private String juesezhiye;//角色职业——判断是导演还是演员
	private String mxid;//模型ID
	private String didian;//地点
	/**
	 * dq_from and dq_to are kept as two independent strings; no ordering between them is checked.
	 */
	private String dq_from;//到期城市
	private String dq_to;//到期城市
	private String summary;// 个性
	/**
	 * Ranked from small to large, but stored as text: compared with String.compareTo, "10" sorts
	 * before "9", so parse to a number before ordering.
	 */
	private String tuijian_pm;// 推荐排名(按照该字段排名，小-->大)
	
	public String getSfid() {
		return sfid;
	}

	public void setSfid(String sfid) {
		this.sfid = sfid;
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

	public String getShenfen() {
		return shenfen;
	}

	public void setShenfen(String shenfen) {
		this.shenfen = shenfen;
	}

	public String getJuesezhiye() {
		return juesezhiye;
	}

	public void setJuesezhiye(String juesezhiye) {
		this.juesezhiye = juesezhiye;
	}

	public String getMxid() {
		return mxid;
	}

	public void setMxid(String mxid) {
		this.mxid = mxid;
	}

	public String getDidian() {
		return didian;
	}

	public void setDidian(String didian) {
		this.didian = didian;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	
}
