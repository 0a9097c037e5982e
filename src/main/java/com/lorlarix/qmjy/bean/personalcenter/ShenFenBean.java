/*
 * Serializable identity record with the same scalar fields as the array variant plus a list of
 * InfoBean entries. Values are set and read through plain accessors, and toString joins them into
 * one bracketed line for logging.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

/**
 * @包名:com.lorlarix.qmjy.bean.personalcenter
 * @描述:</br><p>个人身份</p>
 */
public class ShenFenBean implements Serializable{
	private String sfid;//身份ID
	private String usrid;//用户ID
	private String fabu_sj;//发布时间
	private String shenfen;//身份
	private String juesezhiye;//角色职业——判断是导演还是演员
	private String mxid;//模型ID
	private String didian;//地点
	private String dq_from;//到期城市
	private String dq_to;//到期城市
	private String summary;// 个性
	/**
	 * Text, not a number, so ordering by it needs parsing first.
	 */
	private String tuijian_pm;// 推荐排名(按照该字段排名，小-->大)
	/**
	 * Stored by reference; because the bean is Serializable, writing it with Java serialization
	 * also writes this list, so the list class and each InfoBean must be Serializable or
	 * NotSerializableException is thrown.
	 */
	private List<InfoBean> info;
	
	public String getSfid() {
		return sfid;
	}

	public void setSfid(String sfid) {
		this.sfid = sfid;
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

	public String getShenfen() {
		return shenfen;
	}

	public void setShenfen(String shenfen) {
		this.shenfen = shenfen;
	}

	public String getJuesezhiye() {
		return juesezhiye;
	}

	public void setJuesezhiye(String juesezhiye) {
		this.juesezhiye = juesezhiye;
	}

	public String getMxid() {
		return mxid;
	}

	public void setMxid(String mxid) {
		this.mxid = mxid;
	}

	public String getDidian() {
		return didian;
	}

	public void setDidian(String didian) {
		this.didian = didian;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	public List<InfoBean> getInfo() {
		return info;
	}

	public void setInfo(List<InfoBean> info) {
		this.info = info;
	}

	/**
	 * Concatenates every field in declaration order; unset fields print as "null", and info prints
	 * through the list's own toString, which calls each element's toString.
	 */
	@Override
	public String toString() {
		return "ShenFenBean [sfid=" + sfid + ", usrid=" + usrid + ", fabu_sj="
				+ fabu_sj + ", shenfen=" + shenfen + ", juesezhiye="
				+ juesezhiye + ", mxid=" + mxid + ", didian=" + didian
				+ ", dq_from=" + dq_from + ", dq_to=" + dq_to + ", summary="
				+ summary + ", tuijian_pm=" + tuijian_pm + ", info=" + info
				+ "]";
	}
	
	
	
}
