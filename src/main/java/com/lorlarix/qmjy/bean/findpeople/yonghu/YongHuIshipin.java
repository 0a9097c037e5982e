/*
 * Holds one nested record of twelve String fields, reached from YongHu through getShipin and
 * setShipin, with plain getters and setters and no logic. Every field is null until set, and
 * setters keep whatever they get, including null or empty text.
 */
package com.lorlarix.qmjy.bean.findpeople.yonghu;

public class YongHuIshipin {

	/**
	 * Named plainly id, while the sibling records use names such as jzid or sfid, so code that
	 * maps values by field name must use id for this type.
	 */
	private String id;
	private String usrid;
	private String fabu_sj;
	private String shipin_lj;
	private String fengmian_lj;
	private String biaoti;
	private String tuijian_pm;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Declared after getId and setId, which Java allows. These five fields work exactly like the
	 * ones declared above.
	 */
	private String flid;
	private String fenlei_pm;
	private String xxid;
	private String dyid;
	/**
	 * xuanxiu_pm, fenlei_pm and tuijian_pm are three separate Strings; each is set on its own, and
	 * none is derived from another.
	 */
	private String xuanxiu_pm;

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
