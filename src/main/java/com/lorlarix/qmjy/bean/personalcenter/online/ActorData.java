/*
 * Mutable value holder that OnlineData embeds as its zhaoyanyuan member: seventeen private String
 * fields, each with a getter that returns the stored reference and a setter that overwrites it
 * with no check. Nothing here parses, trims or validates, so every field starts as null and holds
 * exactly what the last setter call passed, including null or an empty string.
 */
package com.lorlarix.qmjy.bean.personalcenter.online;

/**
 * @ClassName: ActorData 
 * @Description: 线上、找演员
 */
public class ActorData {

	private String zyyid;             //找演员id
	private String usrid;
	private String jzid;
	private String mxid;
	/**
	 * fabu_sj, jieshu_sj and zhuangtai_sj are plain text; no date type or format is applied here.
	 */
	private String fabu_sj;
	private String jieshu_sj;
	private String zhuangtai;
	private String zhuangtai_sj;
	private String title;
	/**
	 * nl_from and nl_to, like dq_from and dq_to below, are separate strings that the class never
	 * compares. A pair with the lower bound after the upper, or with one side null, is stored as
	 * given, and any numeric use needs parsing by the caller.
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
	public String getZhuangtai_sj() {
		return zhuangtai_sj;
	}
	public void setZhuangtai_sj(String zhuangtai_sj) {
		this.zhuangtai_sj = zhuangtai_sj;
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
	
}
