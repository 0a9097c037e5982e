/*
 * A serializable record that pairs an int id with two strings, workType and workid, and is built
 * either empty or from all three values at once.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

public class WorkTypeBean implements Serializable {

	private int id;
	private String workType;
	private String workid;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}



	public WorkTypeBean() {
		super();
	}

	public WorkTypeBean(int id, String workType, String workid) {
		super();
		this.id = id;
		this.workType = workType;
		this.workid = workid;
	}

	/**
	 * For new WorkTypeBean(3, "x", "7") this yields WorkTypeBean [id=3, workType=x, workid=7], and
	 * unset strings print as null.
	 */
	@Override
	public String toString() {
		return "WorkTypeBean [id=" + id + ", workType=" + workType
				+ ", workid=" + workid + "]";
	}


	
	
}
