/*
 * Holds one entry on BaseBean: an id, a name field, exactly three picture fields and a rank. All
 * of them are Strings with plain accessors.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 明星
 *
 * 
 *
 */
public class MingXingBean extends BaseBean {
	private String mxid;
	private String mingxing;
	/**
	 * Picture slots are three separate fields, so a fourth picture needs a new field and accessor
	 * pair, and any unused slot stays null.
	 */
	private String pic1_lj;
	private String pic2_lj;
	private String pic3_lj;
	private String tuijian_pm;

	public String getMxid() {
		return mxid;
	}

	public void setMxid(String mxid) {
		this.mxid = mxid;
	}

	public String getMingxing() {
		return mingxing;
	}

	public void setMingxing(String mingxing) {
		this.mingxing = mingxing;
	}

	public String getPic1_lj() {
		return pic1_lj;
	}

	public void setPic1_lj(String pic1_lj) {
		this.pic1_lj = pic1_lj;
	}

	public String getPic2_lj() {
		return pic2_lj;
	}

	public void setPic2_lj(String pic2_lj) {
		this.pic2_lj = pic2_lj;
	}

	public String getPic3_lj() {
		return pic3_lj;
	}

	public void setPic3_lj(String pic3_lj) {
		this.pic3_lj = pic3_lj;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

}
