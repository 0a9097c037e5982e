/*
 * Groups an ads list, a data list of SelectItemBean entries and an rst string, each read and set
 * as given.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectShowBean implements Serializable{

	private static final long serialVersionUID = 6988230811433530275L;
	private ArrayList<AdsBean> ads;
	private ArrayList<SelectItemBean> data;
	private String rst;

	public ArrayList<AdsBean> getAds() {
		return ads;
	}

	public void setAds(ArrayList<AdsBean> ads) {
		this.ads = ads;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
	 */
	public ArrayList<SelectItemBean> getData() {
		return data;
	}

	public void setData(ArrayList<SelectItemBean> data) {
		this.data = data;
	}

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}
	
	

}
