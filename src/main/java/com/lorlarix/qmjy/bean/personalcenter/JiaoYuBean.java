/*
 * Keeps one education entry on BaseBean: an id, the owner usrid, two text fields and start and end
 * times. All six are unvalidated Strings behind plain accessors, and toString prints all six.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 教育经历
 *
 * 
 *
 */
public class JiaoYuBean extends BaseBean {
	private String jyid;
	private String usrid;
	private String xuexiaoming;
	private String xueli;
	/**
	 * Start and end times are plain text; nothing here parses them or checks that rxsj comes
	 * before bysj.
	 */
	private String rxsj;// 入学时间
	private String bysj;// 毕业时间

	public String getJyid() {
		return jyid;
	}

	public void setJyid(String jyid) {
		this.jyid = jyid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getXuexiaoming() {
		return xuexiaoming;
	}

	public void setXuexiaoming(String xuexiaoming) {
		this.xuexiaoming = xuexiaoming;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getRxsj() {
		return rxsj;
	}

	public void setRxsj(String rxsj) {
		this.rxsj = rxsj;
	}

	public String getBysj() {
		return bysj;
	}

	public void setBysj(String bysj) {
		this.bysj = bysj;
	}

	@Override
	public String toString() {
		return "JiaoYuBean [jyid=" + jyid + ", usrid=" + usrid
				+ ", xuexiaoming=" + xuexiaoming + ", xueli=" + xueli
				+ ", rxsj=" + rxsj + ", bysj=" + bysj + "]";
	}

}
