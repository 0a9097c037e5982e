/*
 * Plain holder for one video entry: identifiers, publish and edit times, video and cover paths,
 * title, category and ranking fields, each a String with a getter and setter and no validation.
 * Unlike the serializable video bean it also carries an edit time and dyid, and it has no review
 * result.
 */
package com.lorlarix.qmjy.bean.personalcenter;

public class ShiPinArrayBean {
	private String id;//视频ID
	private String usrid;//用户ID
	private String fabu_sj;//视频发布时间
	private String xiugai_sj;//修改时间
	private String shipin_lj;//视频路径
	private String fengmian_lj;//封面路径
	private String biaoti;//标题
	/**
	 * Sorted small to large but stored as text, so "10" precedes "9" under String comparison
	 * unless parsed.
	 */
	private String tuijian_pm;// 推荐排名(按照该字段排名，小-->大)
	/**
	 * Category id and name are set separately; nothing keeps them in step.
	 */
	private String flid;//分类id
	private String fenlei_pm;//分类名称
	private String xxid;//消息id 
	private String dyid;//导演id
	/**
	 * Also a String; parse before comparing ranks numerically.
	 */
	private String xuanxiu_pm;//选秀排名
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}
	public String getFabu_sj() {
		return fabu_sj;
	}
	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}
	public String getXiugai_sj() {
		return xiugai_sj;
	}
	public void setXiugai_sj(String xiugai_sj) {
		this.xiugai_sj = xiugai_sj;
	}
	public String getShipin_lj() {
		return shipin_lj;
	}
	public void setShipin_lj(String shipin_lj) {
		this.shipin_lj = shipin_lj;
	}
	public String getFengmian_lj() {
		return fengmian_lj;
	}
	public void setFengmian_lj(String fengmian_lj) {
		this.fengmian_lj = fengmian_lj;
	}
	public String getBiaoti() {
		return biaoti;
	}
	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}
	public String getTuijian_pm() {
		return tuijian_pm;
	}
	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}
	public String getFlid() {
		return flid;
	}
	public void setFlid(String flid) {
		this.flid = flid;
	}
	public String getFenlei_pm() {
		return fenlei_pm;
	}
	public void setFenlei_pm(String fenlei_pm) {
		this.fenlei_pm = fenlei_pm;
	}
	public String getXxid() {
		return xxid;
	}
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}
	public String getDyid() {
		return dyid;
	}
	public void setDyid(String dyid) {
		this.dyid = dyid;
	}
	public String getXuanxiu_pm() {
		return xuanxiu_pm;
	}
	public void setXuanxiu_pm(String xuanxiu_pm) {
		this.xuanxiu_pm = xuanxiu_pm;
	}

	

}
