/*
 * Carries the same rst, dbid and isLike fields as DianBianBean plus a dzid String. Each accessor
 * stores or returns its value unchanged, and isLike reads 0 until set.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class DianZanBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rst;

	private String dzid;
	private String dbid;

	private int isLike;

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}

	public String getDzid() {
		return dzid;
	}

	public void setDzid(String dzid) {
		this.dzid = dzid;
	}

	public String getDbid() {
		return dbid;
	}

	public void setDbid(String dbid) {
		this.dbid = dbid;
	}
}
