/*
 * Holds a String rst, a String dbid and an int isLike with plain accessors. isLike defaults to 0
 * and the Strings default to null until set.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class DianBianBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rst;
	private String dbid;
	private int isLike;

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}

	public String getDbid() {
		return dbid;
	}

	public void setDbid(String dbid) {
		this.dbid = dbid;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

}
