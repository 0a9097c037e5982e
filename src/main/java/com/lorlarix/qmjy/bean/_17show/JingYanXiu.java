/*
 * Holds seven String fields with plain getters and setters. CrewDetailsItem keeps a list of these
 * records in jingyanxiu and also has its own jzid field.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class JingYanXiu implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * All fields, ids and tuijian_pm included, are Strings and default to null. Ordering them as
	 * text puts "10" before "9".
	 */
	private String jyid;
	private String usrid;
	private String fabu_sj;
	private String jzid;
	private String title;
	private String cont;
	private String tuijian_pm;
	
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
