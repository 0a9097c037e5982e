/*
 * Holds one ZhaoXuanXiu posting as nine strings behind plain getters and setters. It is created
 * only through the implicit no-argument constructor, which leaves every field null.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class ZhaoXuanXiu implements Serializable {// 17秀剧组招人

	/**
	 * A fixed serialVersionUID of 1 keeps older serialized data readable when a field is added;
	 * the new field then reads back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String zxxid;
	private String usrid;
	private String jzid;
	private String fabu_sj;
	/**
	 * fabu_sj and jieshu_sj are both plain text; the bean never compares them, so any
	 * start-before-end rule belongs to callers.
	 */
	private String jieshu_sj;
	private String zhuangtai;
	private String title;
	private String cont;
	private String tuijian_pm;
	
	
	public String getZxxid() {
		return zxxid;
	}
	public void setZxxid(String zxxid) {
		this.zxxid = zxxid;
	}
	
	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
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

	public String getJieshu_sj() {
		return jieshu_sj;
	}
	public void setJieshu_sj(String jieshu_sj) {
		this.jieshu_sj = jieshu_sj;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}
	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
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
