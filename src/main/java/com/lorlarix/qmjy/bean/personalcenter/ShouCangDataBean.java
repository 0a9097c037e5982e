/*
 * Holds one saved-item record: ids, publish, end and status times, status, title, age range,
 * location, role and descriptive text, all as Strings, plus a nested FWBeanIIJuZu for the crew
 * details. Accessors only store and return values; mxid and type carry numeric codes in text form,
 * and nothing here checks them.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.findwork.actor.FWBeanIIJuZu;

/**
 *	演员收藏 
 */
public class ShouCangDataBean {
	private static final long serialVersionUID = 1L;
	private String zyyid;//收藏id
	private String usrid;//用户id
	private String jzid;//剧组id即试身的id
	/**
	 * The code is a String, so test it with "1".equals(mxid) rather than ==, which compares
	 * references.
	 */
	private String mxid;//模型id ,１人物　２剧组
	private String fabu_sj;//发布时间
	/**
	 * End time kept as raw text beside fabu_sj; nothing here compares the two.
	 */
	private String jieshu_sj;//结束时间
	private String zhuangtai;//状态
	private String zhuangtai_sj;//状态时间
	private String title;	//标题
	/**
	 * nl_from and nl_to bound the age range as two strings; no check keeps from at or below to,
	 * and both may be null.
	 */
	private String nl_from;//年龄段 from
	private String nl_to;
	private String xq_agegroup;//需求年龄段\需要演什么级别角色　主角　配角　路人
	private String didian;//地点
	private String juese;//角色
	private String xiaozhuan;
	private String beizhu;
	/**
	 * Its comment numbers crew as 1, while mxid's comment numbers crew as 2, so the two codes are
	 * not interchangeable; like mxid it is text compared with equals.
	 */
	private String type;//类型,１剧组　２角色
	private String dq_from;//到期城市
	private String dq_to;//到期城市
	private String cont;
	private String tuijian_pm;
	/**
	 * Nested crew object; stays null unless setJuzu is called, so callers reading its fields must
	 * check for null first.
	 */
	private FWBeanIIJuZu juzu;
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
	public String getXq_agegroup() {
		return xq_agegroup;
	}
	public void setXq_agegroup(String xq_agegroup) {
		this.xq_agegroup = xq_agegroup;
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
	public String getXiaozhuan() {
		return xiaozhuan;
	}
	public void setXiaozhuan(String xiaozhuan) {
		this.xiaozhuan = xiaozhuan;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
	public FWBeanIIJuZu getJuzu() {
		return juzu;
	}
	public void setJuzu(FWBeanIIJuZu juzu) {
		this.juzu = juzu;
	}


	

	
	
}
