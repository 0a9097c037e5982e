/*
 * Carries one record of thirteen string fields, read and written through getters and setters.
 * toString renders every one of these fields as name=value pairs.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.io.Serializable;

public class ZhaoZhuanRenBean extends BaseBean implements Serializable { // 招专人

	private String zzrid; // 招专人主键
	private String usrid; // 关联au_userinfo表
	private String jzid; // 关联pr_juzu表
	private String fabu_sj; // 发布时间
	private String jieshu_sj; // 结束时间
	private String zhuangtai; // 状态; '已过期', '突出', '有效'
	private String title; // 标题
	private String didian; // 地点
	private String gongzhong; // 工种
	private String dq_from; // 档期从...
	private String dq_to; // 到...
	private String cont; // 内容
	private String tuijian_pm; // 推荐、全屏滑动切换, 图片路径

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

	/**
	 * Not compared with fabu_sj anywhere here, so ordering the two needs parsing by the caller.
	 */
	public void setJieshu_sj(String jieshu_sj) {
		this.jieshu_sj = jieshu_sj;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	/**
	 * Stores any string, and nothing here restricts it to the values named at the field.
	 */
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

	/**
	 * Free text, and no list of allowed gongzhong values is checked here.
	 */
	public void setGongzhong(String gongzhong) {
		this.gongzhong = gongzhong;
	}

	public String getDq_from() {
		return dq_from;
	}

	/**
	 * dq_from and dq_to stay raw strings, so no check keeps dq_to from coming before dq_from.
	 */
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

	public void setContl(String cont) {
		this.cont = cont;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	/**
	 * With only zzrid set to "5", this begins ZhaoZhuanRenBean [zzrid=5, usrid=null, jzid=null and
	 * prints null for each other field.
	 */
	@Override
	public String toString() {
		return "ZhaoZhuanRenBean [zzrid=" + zzrid + ", usrid=" + usrid
				+ ", jzid=" + jzid + ", fabu_sj=" + fabu_sj + ", jieshu_sj="
				+ jieshu_sj + ", zhuangtai=" + zhuangtai + ", title=" + title
				+ ", didian=" + didian + ", gongzhong=" + gongzhong
				+ ", dq_from=" + dq_from + ", dq_to=" + dq_to + ", cont="
				+ cont + ", tuijian_pm=" + tuijian_pm + "]";
	}

}
