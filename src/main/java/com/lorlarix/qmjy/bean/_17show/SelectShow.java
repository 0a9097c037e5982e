/*
 * Pairs an id string dyid with its text dytext; SelectShowItemBean holds lists of these, and both
 * fields stay null until set.
 */
package com.lorlarix.qmjy.bean._17show;

public class SelectShow {

	private String dyid;
	private String dytext;
	
	
	public String getDyid() {
		return dyid;
	}
	public void setDyid(String dyid) {
		this.dyid = dyid;
	}

	public String getDytext() {
		return dytext;
	}
	public void setDytext(String dytext) {
		this.dytext = dytext;
	}
}
