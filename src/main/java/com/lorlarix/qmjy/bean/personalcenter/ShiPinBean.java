/*
 * Serializable video record built on BaseBean, keeping ids, publish time, video and cover paths,
 * title, ranking and category fields, xxid, xuanxiu_pm and a review result, each as a String
 * behind a getter and setter. Nothing is validated or converted, and toString renders the fields
 * for logging.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.io.Serializable;

/**
 * 视频
 *
 */
public class ShiPinBean extends BaseBean implements Serializable{
	
    private String id;//视频ID
	private String usrid;//用户ID
	private String fabu_sj;//视频发布时间
	private String shipin_lj;//视频路径
	private String fengmian_lj;//封面路径
	private String biaoti;//标题
	/**
	 * Text ranking, small to large; parse before numeric ordering, since "10" < "9" as strings.
	 */
	private String tuijian_pm;// 推荐排名(按照该字段排名，小-->大)
	private String flid;//分类id
	private String fenlei_pm;//分类名称
	private String xxid;//消息id 
	private String xuanxiu_pm;//选秀排名
	/**
	 * Declared last and read through the first accessor pair; it is the one field that toString
	 * leaves out, so logged output never shows the review result.
	 */
	private String shenhe_jg;//审核结果
	
	public String getShenhe_jg() {
		return shenhe_jg;
	}


	public void setShenhe_jg(String shenhe_jg) {
		this.shenhe_jg = shenhe_jg;
	}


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


	public String getXuanxiu_pm() {
		return xuanxiu_pm;
	}


	public void setXuanxiu_pm(String xuanxiu_pm) {
		this.xuanxiu_pm = xuanxiu_pm;
	}


	/**
	 * Builds one bracketed line from id through xuanxiu_pm in declaration order; null fields print
	 * as "null".
	 */
	@Override
	public String toString() {
		return "ShiPinBean [id=" + id + ", usrid=" + usrid + ", fabu_sj="
				+ fabu_sj + ", shipin_lj=" + shipin_lj + ", fengmian_lj="
				+ fengmian_lj + ", biaoti=" + biaoti + ", tuijian_pm="
				+ tuijian_pm + ", flid=" + flid + ", fenlei_pm=" + fenlei_pm
				+ ", xxid=" + xxid + ", xuanxiu_pm=" + xuanxiu_pm + "]";
	}
	
	

}
