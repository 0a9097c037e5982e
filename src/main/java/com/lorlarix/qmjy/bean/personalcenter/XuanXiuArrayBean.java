/*
 * Holds the nine string fields of one record, with the same names in the same order as
 * ZhaoXuanXiuBean, and has no collection and no logic beyond getters and setters.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

public class XuanXiuArrayBean extends BaseBean {
	
	private String zxxid; //主键
	private String usrid; //关联au_userinfo表
	private String jzid; //关联pr_juzu表
	private String fabu_sj; // 发布时间
	private String jieshu_sj; //结束时间
	private String zhuangtai; //状态; '已过期', '突出', '有效'
	private String title; //标题
	private String cont; //内容
	private String tuijian_pm; //推荐、全屏滑动切换, 图片路径

	
	
	
	
	/**
	 * A new instance holds null in every field until its setter runs.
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
	 * Dates stay raw strings, and nothing here parses them or checks that jieshu_sj comes after
	 * fabu_sj.
	 */
	public void setJieshu_sj(String jieshu_sj) {
		this.jieshu_sj = jieshu_sj;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	/**
	 * Stores any string, and nothing here limits zhuangtai to the values named at its field.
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
