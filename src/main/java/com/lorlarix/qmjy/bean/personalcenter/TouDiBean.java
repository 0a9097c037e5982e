/*
 * Holds one submission record on top of BaseBean: ids for the submission, crew, user, saved actor
 * and identity, a kind and status with times, audition time and uuid, both sides' opinions and a
 * ranking, all as Strings with plain accessors. Nothing here moves the status forward or checks
 * the times.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 投递列表(我投递的演员)
 */
public class TouDiBean extends BaseBean {
	private String tdid;//投递id
	private String jzid;//剧组id
	private String usrid;//用户id
	private String usr;
	private String zhonglei;//种类
	private String zyyzrid;//收藏演员id
	private String sfspid;//身份id
	/**
	 * Status and its time are set by separate calls; updating one does not update the other.
	 */
	private String zhuangtai;//状态
	private String fabu_sj;//发布时间
	private String zhuangtai_sj;//状态时间
	/**
	 * The audition time and uuid are independent fields; either can be set while the other stays
	 * null.
	 */
	private String shixi_sj;//试戏时间
	private String shixi_uuid;//试戏uuid
	/**
	 * Director's and actor's opinions are held separately, so each side's text is set without
	 * touching the other's.
	 */
	private String daoyan_yj;//导演意见
	private String yanyuan_yj;//演员意见
	/**
	 * Text ranking; "10" sorts before "9" as a String, so parse before ordering.
	 */
	private String tuijian_pm;//推荐排名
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
