/*
 * Carries one record of twenty-three fields, twenty-one strings and two int age bounds, read and
 * written through getters and setters with no checks. It is built with the no-argument constructor
 * followed by setters. toString renders most of the fields as name=value pairs for logging.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

public class ZhaoYanYuanBean implements Serializable {
	/**
	 * Pinned at 1L, so Java serialization accepts an instance saved by any build that kept this
	 * value; changing it stops those instances from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String zyyid;
	private String uerid;
	private String jzid; // 关联pr_juzu表
	private String mxid; // 关联pr_mingxing表
	private String fabu_sj; // 发布时间
	private String jieshu_sj; // 结束时间
	private String zhuangtai; // 状态; '已过期', '突出', '有效'
	private String zhuangtai_sj; // 状态时间
	private String title; // 标题
	/**
	 * This field and nl_to are ints, so a new instance holds 0 in both until they are set, and
	 * nothing enforces nl_from <= nl_to.
	 */
	private int nl_from; // 年龄从...
	private int nl_to; // 年龄到...
	private String didian; // 地点
	private String juese;
	/**
	 * The dates in dq_from and dq_to stay strings, and no method here parses them or checks their
	 * order.
	 */
	private String dq_from; // 档期从...
	private String dq_to; // 档期到...
	private String cont; // 内容
	private String tuijian_pm; // 推荐，全屏滑动切换,图片路径
	private String xq_agegroup;
	private String xiaozhuan; // 要求
	private String beizhu; // 备注
	private String type;
	private String jsid;
	private String bmrs; //报名人数

	public String getJsid() {
		return jsid;
	}

	public void setJsid(String jsid) {
		this.jsid = jsid;
	}

	public String getXq_agegroup() {
		return xq_agegroup;
	}

	public void setXq_agegroup(String xq_agegroup) {
		this.xq_agegroup = xq_agegroup;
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

	/**
	 * Leaves every String null and both age bounds at 0, and all other state comes from the
	 * setters.
	 */
	public ZhaoYanYuanBean() {
		super();
	}

	public String getZyyid() {
		return zyyid;
	}

	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
	}

	public String getUerid() {
		return uerid;
	}

	public void setUerid(String uerid) {
		this.uerid = uerid;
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

	/**
	 * Any string is accepted and nothing limits it to the values named at the field. zhuangtai_sj
	 * is not updated along with it.
	 */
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

	public int getNl_from() {
		return nl_from;
	}

	public void setNl_from(int nl_from) {
		this.nl_from = nl_from;
	}

	public int getNl_to() {
		return nl_to;
	}

	public void setNl_to(int nl_to) {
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
	 * Builds name=value pairs in a fixed order, so with nl_from 18 and nl_to 30 the text contains
	 * nl_from=18, nl_to=30, and null strings print as null.
	 */
	@Override
	public String toString() {
		return "ZhaoYanYuanBean [zyyid=" + zyyid + ", uerid=" + uerid
				+ ", jzid=" + jzid + ", mxid=" + mxid + ", fabu_sj=" + fabu_sj
				+ ", jieshu_sj=" + jieshu_sj + ", zhuangtai=" + zhuangtai
				+ ", zhuangtai_sj=" + zhuangtai_sj + ", title=" + title
				+ ", nl_from=" + nl_from + ", nl_to=" + nl_to + ", didian="
				+ didian + ", juese=" + juese + ", dq_from=" + dq_from
				+ ", dq_to=" + dq_to + ", cont=" + cont + ", tuijian_pm="
				+ tuijian_pm + ", xq_agegroup=" + xq_agegroup + ", xiaozhuan="
				+ xiaozhuan + ", beizhu=" + beizhu + ", type=" + type + "]";
	}

	public String getBmrs() {
		return bmrs;
	}

	/**
	 * Kept as a string, and nothing here parses or validates it.
	 */
	public void setBmrs(String bmrs) {
		this.bmrs = bmrs;
	}

	
}
