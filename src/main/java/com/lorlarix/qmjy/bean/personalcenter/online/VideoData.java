/*
 * Mutable record for one video entry, held by OnlineData as its shipin member: an int id plus
 * twelve String fields, each exposed through a getter and setter that store and return the value
 * without checks.
 */
package com.lorlarix.qmjy.bean.personalcenter.online;

/**
 * @ClassName: VideoData 
 * @Description: 试戏视频
 */
public class VideoData {
	
	/**
	 * id is a primitive int, so an unset id reads 0 rather than null, unlike the string
	 * identifiers xxid, dyid, usrid and flid.
	 */
	private int id;
	private String xxid;
	private String dyid;
	private String usrid;
	private String fabu_sj;
	private String xiugai_sj;
	/**
	 * shipin_lj and fengmian_lj carry path text only; nothing here opens, resolves or verifies
	 * them.
	 */
	private String shipin_lj;         //视频路径
	private String fengmian_lj;
	private String biaoti;
	/**
	 * tuijian_pm, fenlei_pm and xuanxiu_pm are strings. If they hold digits, ordering them as text
	 * puts "10" before "9", so numeric order requires parsing them first.
	 */
	private String tuijian_pm;
	private String flid;
	private String fenlei_pm;
	private String xuanxiu_pm;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getXuanxiu_pm() {
		return xuanxiu_pm;
	}
	public void setXuanxiu_pm(String xuanxiu_pm) {
		this.xuanxiu_pm = xuanxiu_pm;
	}
	
}
