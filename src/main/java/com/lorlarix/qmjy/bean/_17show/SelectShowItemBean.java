/*
 * Pairs an id xxid and text xxtext with a list of SelectShow entries, forming the middle level
 * between SelectShowRegionBean and SelectShow.
 */
package com.lorlarix.qmjy.bean._17show;

import java.util.ArrayList;

public class SelectShowItemBean {

	private String xxid;
	private String xxtext;
	private ArrayList<SelectShow> dy;
	
	public String getXxid() {
		return xxid;
	}
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}

	public String getXxtext() {
		return xxtext;
	}
	public void setXxtext(String xxtext) {
		this.xxtext = xxtext;
	}

	/**
	 * Returns the stored list, not a copy, and gives null until setDy runs.
	 */
	public ArrayList<SelectShow> getDy() {
		return dy;
	}
	public void setDy(ArrayList<SelectShow> dy) {
		this.dy = dy;
	}
	
}
