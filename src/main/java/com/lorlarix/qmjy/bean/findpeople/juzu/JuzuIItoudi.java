/*
 * Holds one JuzuIItoudi submission, the element type of JuzuIData's toudi list, as fifteen String
 * fields with direct getters and setters. It refers to other records only through id strings such
 * as jzid, usrid and zyyzrid, and resolving them is left to callers.
 */
package com.lorlarix.qmjy.bean.findpeople.juzu;

import java.io.Serializable;

/**
 * 剧组-投递
 */
public class JuzuIItoudi implements Serializable{
	/**
	 * zhuangtai and zhuangtai_sj are independent fields, so setting one never updates the other;
	 * likewise shixi_sj and shixi_uuid are separate Strings with no link enforced here.
	 */
	private String tdid, // 投递ID
	usrid, // 用户ID
	jzid, // 剧組ID
	usr,
	zhonglei, // 找人类别
	zyyzrid, // 找人子表ID
	sfspid,
	zhuangtai, // 状态
	fabu_sj, // 发布时间
	zhuangtai_sj, // 状态时间
	shixi_sj, // 试戏时间
	shixi_uuid, // 试戏UUID
	daoyan_yj, // 反馈-导演意见
	yanyuan_yj, // 反馈-演员意见
	tuijian_pm;// 推荐排名

	
	public String getTdid() {
		return tdid;
	}

	public void setTdid(String tdid) {
		this.tdid = tdid;
	}

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	/**
	 * usr and sfspid are opaque Strings beside usrid; this class attaches no meaning or check to
	 * them.
	 */
	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}

	public String getZhonglei() {
		return zhonglei;
	}

	public void setZhonglei(String zhonglei) {
		this.zhonglei = zhonglei;
	}

	/**
	 * zyyzrid is one id field whatever zhonglei holds; this class does not tie the two together.
	 */
	public String getZyyzrid() {
		return zyyzrid;
	}

	public void setZyyzrid(String zyyzrid) {
		this.zyyzrid = zyyzrid;
	}

	public String getSfspid() {
		return sfspid;
	}

	public void setSfspid(String sfspid) {
		this.sfspid = sfspid;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getFabu_sj() {
		return fabu_sj;
	}

	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}

	public String getZhuangtai_sj() {
		return zhuangtai_sj;
	}

	public void setZhuangtai_sj(String zhuangtai_sj) {
		this.zhuangtai_sj = zhuangtai_sj;
	}

	public String getShixi_sj() {
		return shixi_sj;
	}

	public void setShixi_sj(String shixi_sj) {
		this.shixi_sj = shixi_sj;
	}

	public String getShixi_uuid() {
		return shixi_uuid;
	}

	public void setShixi_uuid(String shixi_uuid) {
		this.shixi_uuid = shixi_uuid;
	}

	public String getDaoyan_yj() {
		return daoyan_yj;
	}

	public void setDaoyan_yj(String daoyan_yj) {
		this.daoyan_yj = daoyan_yj;
	}

	public String getYanyuan_yj() {
		return yanyuan_yj;
	}

	public void setYanyuan_yj(String yanyuan_yj) {
		this.yanyuan_yj = yanyuan_yj;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

}
