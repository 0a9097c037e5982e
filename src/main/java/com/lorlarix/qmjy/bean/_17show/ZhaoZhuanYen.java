/*
 * Holds one ZhaoZhuanYen posting as thirteen strings behind plain getters and setters. No
 * constructor is declared, so instances start with every field null and are filled only through
 * setters. Unlike ZhaoYanYuan it has no toString override, so printing one shows Object's
 * class-name-and-hash form rather than field values.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class ZhaoZhuanYen implements Serializable {// 17秀剧组招主创

	/**
	 * A fixed serialVersionUID of 1 keeps earlier serialized data readable after adding a field,
	 * which then reads back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String zzrid;
	private String usrid;
	private String jzid;
	private String fabu_sj;
	private String jieshu_sj;
	private String zhuangtai;
	private String title;
	private String didian;
	private String gongzhong;
	/**
	 * dq_from and dq_to form a pair kept as text; nothing here checks that both are set or that
	 * they are in order.
	 */
	private String dq_from;
	private String dq_to;
	private String cont;
	private String tuijian_pm;


	public String getZzrid() {
		return zzrid;
	}
	public void setZzrid(String zzrid) {
		this.zzrid = zzrid;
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

	public String getDidian() {
		return didian;
	}
	public void setDidian(String didian) {
		this.didian = didian;
	}

	public String getGongzhong() {
		return gongzhong;
	}
	public void setGongzhong(String gongzhong) {
		this.gongzhong = gongzhong;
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
