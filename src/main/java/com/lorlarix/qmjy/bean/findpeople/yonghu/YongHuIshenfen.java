/*
 * Holds one nested record of eleven String fields, reached from YongHu through getShenfen and
 * setShenfen, with plain accessors and no logic. Every field is null until set, and setters store
 * whatever they get.
 */
package com.lorlarix.qmjy.bean.findpeople.yonghu;

public class YongHuIshenfen {
	private String sfid;
	/**
	 * Nothing ties this usrid to the owning YongHu's usrid; both are set separately.
	 */
	private String usrid;
	private String fabu_sj;
	/**
	 * This shenfen is a single String, while YongHu's shenfen is a List of this class; they only
	 * share a name.
	 */
	private String shenfen;
	private String juesezhiye;
	/**
	 * mxid has the same name as a field in YongHuImingxing and StarBean; this class only stores
	 * the text and resolves nothing.
	 */
	private String mxid;
	private String didian;
	/**
	 * dq_from and dq_to are independent Strings, as in YongHuIjuzu; nothing checks either one.
	 */
	private String dq_from;
	private String dq_to;
	private String summary;
	private String tuijian_pm;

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
