/*
 * Plain holder for a single string field, juzubiaoti, with a getter and a setter.
 */
package com.lorlarix.qmjy.bean.findwork;

/**
 * 招演员详情
 */
public class FWDList {
	private String juzubiaoti;

	public String getJuzubiaoti() {
		return juzubiaoti;
	}

	public void setJuzubiaoti(String juzubiaoti) {
		this.juzubiaoti = juzubiaoti;
	}
}
