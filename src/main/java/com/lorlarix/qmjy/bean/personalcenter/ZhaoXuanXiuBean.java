/*
 * Carries one record of nine string fields through plain getters and setters, and declares
 * Serializable itself as well as extending BaseBean.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.io.Serializable;

public class ZhaoXuanXiuBean extends BaseBean implements Serializable { // 招选秀

	private String zxxid; // 招选秀主键
	private String usrid; // 关联au_userinfo表
	private String jzid; // 关联pr_juzu表
	private String fabu_sj; // 发布时间
	private String jieshu_sj; // 结束时间
	private String zhuangtai; // 状态; '已过期', '突出', '有效'
	private String title; // 标题
	private String cont; // 内容
	private String tuijian_pm; // 推荐、全屏滑动切换, 图片路径

	

	

	/**
	 * Every field starts null and is returned exactly as last set, and no method validates or
	 * converts it.
	 */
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

	/**
	 * Kept as text, so ordering it against fabu_sj needs parsing by the caller, since nothing here
	 * compares the two.
	 */
	public void setJieshu_sj(String jieshu_sj) {
		this.jieshu_sj = jieshu_sj;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	/**
	 * Accepts any string, so values outside those named at the field's comment pass through
	 * unchanged.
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
