/*
 * Plain record with string ids, a title, gongzhong, the dq_from/dq_to pair and a JuzuIItoudi list,
 * all with plain accessors. Unlike FWBeanI it is not Serializable, so it cannot be passed through
 * Java serialization as it stands.
 */
package com.lorlarix.qmjy.bean.findwork.pdet;

import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuIItoudi;
import java.util.List;

/**
 * 找专业人员
 */
public class FWADIP {
	private String zzrid;
	private String jzid;
	private String title;
	private String gongzhong;
	private String dq_from;
	private String dq_to;
	/**
	 * Stays null until it is set, so callers need a null check before iterating it.
	 */
	private List<JuzuIItoudi> toudi;

	public String getZzrid() {
		return zzrid;
	}

	public void setZzrid(String zzrid) {
		this.zzrid = zzrid;
	}

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGongzhong() {
		return gongzhong;
	}

	public void setGongzhong(String gongzhong) {
		this.gongzhong = gongzhong;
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

	public List<JuzuIItoudi> getToudi() {
		return toudi;
	}

	public void setToudi(List<JuzuIItoudi> toudi) {
		this.toudi = toudi;
	}
}
