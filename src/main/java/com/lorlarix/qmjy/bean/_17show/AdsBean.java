/*
 * Holds one record of fifteen fields with plain getters and setters and no other logic, so each
 * value is stored and returned exactly as given. RecommendVideoListBean keeps a list of these
 * records in its ads field, next to its list of RecommendBean records.
 */
package com.lorlarix.qmjy.bean._17show;

public class AdsBean {
	
	/**
	 * The four int fields (aid, usrid, tuijian_pm, shenhe_jg) start at 0 and the eleven String
	 * fields start at null. A record that was never filled in therefore reads 0 for aid, which
	 * looks the same as an aid that was set to 0.
	 */
	private int aid;
	private int usrid;
	/**
	 * fabu_sj, shenhe_sj and lastupdate are kept as raw strings; nothing here parses them or
	 * checks their format.
	 */
	private String fabu_sj;
	private String title;
	private String summary;
	private String cont;
	/**
	 * The three pic fields are independent slots and nothing requires them to be filled in order,
	 * so pic2_lj may hold a value while pic1_lj is still null.
	 */
	private String pic1_lj;
	private String pic2_lj;
	private String pic3_lj;
	/**
	 * tuijian_pm is an int here but a String in CrewDetailsItem and JingYanXiu, and shenhe_jg is a
	 * String in RecommendBean, so moving values between these types needs conversion.
	 */
	private int tuijian_pm;
	private int shenhe_jg;
	private String shenhe_id;
	private String shenhe_sj;
	private String shenhe_yj;
	private String lastupdate;
	
	public int getAid() {
		return aid;
	}
	/**
	 * Setters accept any value, including zero or negative ids, with no range check.
	 */
	public void setAid(int aid) {
		this.aid = aid;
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
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public String getPic1_lj() {
		return pic1_lj;
	}
	public void setPic1_lj(String pic1_lj) {
		this.pic1_lj = pic1_lj;
	}
	public String getPic2_lj() {
		return pic2_lj;
	}
	public void setPic2_lj(String pic2_lj) {
		this.pic2_lj = pic2_lj;
	}
	public String getPic3_lj() {
		return pic3_lj;
	}
	public void setPic3_lj(String pic3_lj) {
		this.pic3_lj = pic3_lj;
	}
	public int getTuijian_pm() {
		return tuijian_pm;
	}
	public void setTuijian_pm(int tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}
	public int getShenhe_jg() {
		return shenhe_jg;
	}
	public void setShenhe_jg(int shenhe_jg) {
		this.shenhe_jg = shenhe_jg;
	}
	public String getShenhe_id() {
		return shenhe_id;
	}
	public void setShenhe_id(String shenhe_id) {
		this.shenhe_id = shenhe_id;
	}
	public String getShenhe_sj() {
		return shenhe_sj;
	}
	public void setShenhe_sj(String shenhe_sj) {
		this.shenhe_sj = shenhe_sj;
	}
	public String getShenhe_yj() {
		return shenhe_yj;
	}
	public void setShenhe_yj(String shenhe_yj) {
		this.shenhe_yj = shenhe_yj;
	}
	public String getLastupdate() {
		return lastupdate;
	}
	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

}
