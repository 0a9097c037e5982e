/*
 * Holds one published entry: ids, a publish time, title, cover and body text, a rank and a review
 * result. Every field is a String moved in and out by plain accessors. It implements Serializable
 * directly instead of extending BaseBean, and because every field is a String the whole object can
 * be written by Java serialization.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

/**
 * 经验秀
 * 
 * 
 *
 */
public class JingYanXiuBean implements Serializable {
	private String jyid;
	private String usrid;
	private String fabu_sj;
	private String jzid;
	private String title;
	private String jyx_fengmian;
	private String cont;
	private String tuijian_pm;
	/**
	 * The result is compared as text against "0", "1" or "2"; a bean whose setter was never called
	 * holds null, which matches none of the three.
	 */
	private String shenhe_jg;// 是否审核通过，默认提交为：0，未审核，1：通过 2：未通过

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

	public String getJyx_fengmian() {
		return jyx_fengmian;
	}

	public void setJyx_fengmian(String jyx_fengmian) {
		this.jyx_fengmian = jyx_fengmian;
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

	public String getShenhe_jg() {
		return shenhe_jg;
	}

	public void setShenhe_jg(String shenhe_jg) {
		this.shenhe_jg = shenhe_jg;
	}

}
