/*
 * Holds one record of nine String fields with plain accessors and no logic; every field is null
 * until set, and setters store values unchanged. Six of its field names, mxid, mingxing, pic1_lj
 * to pic3_lj and tuijian_pm, also appear in YongHuImingxing. usrid, fabu_sj and pic1_thumb appear
 * only here of the two.
 */
package com.lorlarix.qmjy.bean.findpeople.star;

public class StarBean {
	private String mxid;
	private String usrid;
	private String fabu_sj;
	private String mingxing;
	private String pic1_lj;
	private String pic2_lj;
	private String pic3_lj;
	/**
	 * Kept as text, so String.compareTo puts "10" before "9"; parse the value first if numeric
	 * order is wanted.
	 */
	private String tuijian_pm;
	/**
	 * pic1_thumb is separate from pic1_lj; setting one leaves the other unchanged.
	 */
	private String pic1_thumb;
	public String getMxid() {
		return mxid;
	}
	public void setMxid(String mxid) {
		this.mxid = mxid;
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
	public String getMingxing() {
		return mingxing;
	}
	public void setMingxing(String mingxing) {
		this.mingxing = mingxing;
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
	public String getTuijian_pm() {
		return tuijian_pm;
	}
	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}
	public String getPic1_thumb() {
		return pic1_thumb;
	}
	public void setPic1_thumb(String pic1_thumb) {
		this.pic1_thumb = pic1_thumb;
	}


}
