/*
 * Holds one record of ten string fields plus a fixed serialization version, and each field is set
 * and read through a plain setter and getter with no conversion.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

public class ZuoPinJiDataBean extends BaseBean {

	/**
	 * Fixed so that Java serialization can read back instances saved under this value; changing it
	 * makes those instances unreadable.
	 */
	private static final long serialVersionUID = 6235876959097599170L;
	private String id;
	private String usrid;
	/**
	 * fabu_sj and xiugai_sj are raw strings, and nothing here parses them or keeps them in order.
	 */
	private String fabu_sj;
	private String xiugai_sj;
	/**
	 * fengmian_lj and shipin_lj are stored as given, without any format check.
	 */
	private String fengmian_lj;
	private String shipin_lj;
	private String biaoti;
	private String tuijian_pm;
	/**
	 * shenhe_jg and shenhe_id are set independently, and no method keeps the two consistent with
	 * each other.
	 */
	private String shenhe_jg;
	private String shenhe_id;

	public String getShipin_lj() {
		return shipin_lj;
	}

	public void setShipin_lj(String shipin_lj) {
		this.shipin_lj = shipin_lj;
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

	public String getXiugai_sj() {
		return xiugai_sj;
	}

	public void setXiugai_sj(String xiugai_sj) {
		this.xiugai_sj = xiugai_sj;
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

	public String getShenhe_jg() {
		return shenhe_jg;
	}

	public void setShenhe_jg(String shenhe_jg) {
		this.shenhe_jg = shenhe_jg;
	}

	public String getShenhe_id() {
		return shenhe_id;
	}

	public void setShenhe_id(String shenhe_id) {
		this.shenhe_id = shenhe_id;
	}

}
