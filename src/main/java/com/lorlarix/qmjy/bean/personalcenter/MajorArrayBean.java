/*
 * Carries one entry of a major list on BaseBean: an id, owner ids, time, status and text fields, a
 * date range, content in contl and a rank. Every field is a String that its accessor pair stores
 * and returns unchanged. There is no toString in this class, so printing relies on whatever
 * BaseBean or Object provides.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 大专业列表
 * 
 * 
 *
 */
public class MajorArrayBean extends BaseBean {
	private String zzrid;// 单个大专业id集合中的id
	private String usrid;
	private String jzid;
	private String fabu_sj;
	/**
	 * fabu_sj and jieshu_sj are independent strings; nothing checks that the end time follows the
	 * publish time.
	 */
	private String jieshu_sj;
	private String zhuangtai;
	private String title;
	private String didian;
	private String gongzhong;
	private String dq_from;
	private String dq_to;
	private String contl;
	/**
	 * The rank is text and sorts by characters unless parsed, so "10" orders before "2".
	 */
	private String tuijian_pm;// 推荐排名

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

	public String getContl() {
		return contl;
	}

	public void setContl(String contl) {
		this.contl = contl;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

}
