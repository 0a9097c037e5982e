/*
 * Holds one ZhaoYanYuan posting as sixteen strings with plain getters and setters, built either
 * empty or all at once through the sixteen-argument constructor. Values come in from/to pairs,
 * nl_from with nl_to and dq_from with dq_to, stored as text with no check that the first is below
 * the second. toString prints every field, so its output lists all sixteen values.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class ZhaoYanYuan implements Serializable{// 17秀剧组招演员

	/**
	 * A fixed serialVersionUID of 1 lets data written before a field was added still deserialize,
	 * with that field null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String zyyid;
	private String usrid;
	private String jzid;
	private String mxid;
	private String fabu_sj;
	private String jieshu_sj;
	private String zhuangtai;
	private String title;
	/**
	 * These pairs are text, so comparing them as Strings orders by characters: "9" sorts after
	 * "10". If they hold numbers, parse both before comparing.
	 */
	private String nl_from;
	private String nl_to;
	private String didian;
	private String juese;
	private String dq_from;
	private String dq_to;
	private String cont;
	private String tuijian_pm;
	
	
	public String getZyyid() {
		return zyyid;
	}
	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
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
	
	public String getMxid() {
		return mxid;
	}
	public void setMxid(String mxid) {
		this.mxid = mxid;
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

	public String getNl_from() {
		return nl_from;
	}
	public void setNl_from(String nl_from) {
		this.nl_from = nl_from;
	}
	public String getNl_to() {
		return nl_to;
	}
	public void setNl_to(String nl_to) {
		this.nl_to = nl_to;
	}

	public String getDidian() {
		return didian;
	}
	public void setDidian(String didian) {
		this.didian = didian;
	}

	public String getJuese() {
		return juese;
	}
	public void setJuese(String juese) {
		this.juese = juese;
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

	/**
	 * Null fields print as the word null; for example, new ZhaoYanYuan().toString() starts with
	 * ZhaoYanYuan [zyyid=null, usrid=null.
	 */
	@Override
	public String toString() {
		return "ZhaoYanYuan [zyyid=" + zyyid + ", usrid=" + usrid + ", jzid="
				+ jzid + ", mxid=" + mxid + ", fabu_sj=" + fabu_sj
				+ ", jieshu_sj=" + jieshu_sj + ", zhuangtai=" + zhuangtai
				+ ", title=" + title + ", nl_from=" + nl_from + ", nl_to="
				+ nl_to + ", didian=" + didian + ", juese=" + juese
				+ ", dq_from=" + dq_from + ", dq_to=" + dq_to + ", cont="
				+ cont + ", tuijian_pm=" + tuijian_pm + "]";
	}

	/**
	 * All sixteen parameters are Strings taken by position, so passing nl_to before nl_from
	 * compiles and silently stores the pair swapped; call sites must keep this exact order.
	 */
	public ZhaoYanYuan(String zyyid, String usrid, String jzid, String mxid,
			String fabu_sj, String jieshu_sj, String zhuangtai, String title,
			String nl_from, String nl_to, String didian, String juese,
			String dq_from, String dq_to, String cont, String tuijian_pm) {
		super();
		this.zyyid = zyyid;
		this.usrid = usrid;
		this.jzid = jzid;
		this.mxid = mxid;
		this.fabu_sj = fabu_sj;
		this.jieshu_sj = jieshu_sj;
		this.zhuangtai = zhuangtai;
		this.title = title;
		this.nl_from = nl_from;
		this.nl_to = nl_to;
		this.didian = didian;
		this.juese = juese;
		this.dq_from = dq_from;
		this.dq_to = dq_to;
		this.cont = cont;
		this.tuijian_pm = tuijian_pm;
	}

	/**
	 * Leaves all sixteen fields null for the setters to fill.
	 */
	public ZhaoYanYuan() {
		super();
	}
	
}
