/*
 * Mutable record held by OnlineData as its zhaozhuanren member, built from fourteen String fields
 * with plain getters and setters that store and return values unchecked. Its layout parallels
 * ActorData: twelve field names are shared, it has zzrid where ActorData has zyyid, it adds
 * gongzhong, and it has no mxid, nl_from, nl_to or juese. The two classes share no supertype, so a
 * change to one leaves the other as it was.
 */
package com.lorlarix.qmjy.bean.personalcenter.online;

/**
 * @ClassName: ZhuanYeData 
 * @Description: 找专业人士实体类
 */
public class ZhuanYeData {
	
	private String zzrid;
	private String usrid;
	private String jzid;
	/**
	 * fabu_sj, jieshu_sj and zhuangtai_sj are stored as text with no date parsing.
	 */
	private String fabu_sj;
	private String jieshu_sj;
	private String zhuangtai;
	private String zhuangtai_sj;
	private String title;
	private String didian;
	private String gongzhong;
	/**
	 * dq_from and dq_to are independent strings; no order between them is kept, and either may be
	 * null.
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
