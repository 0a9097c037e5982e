/*
 * Pairs a String rst with two lists, ads of AdsBean and data of RecommendBean. Each getter returns
 * the same list object that was set, and both lists stay null until their setters are called.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendVideoListBean implements Serializable {

	private static final long serialVersionUID = 3639736510392567162L;
	private String rst;

	private ArrayList<AdsBean> ads;
	private ArrayList<RecommendBean> data;

	public ArrayList<AdsBean> getAds() {
		return ads;
	}

	public void setAds(ArrayList<AdsBean> ads) {
		this.ads = ads;
	}

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}

	public ArrayList<RecommendBean> getData() {
		return data;
	}

	public void setData(ArrayList<RecommendBean> data) {
		this.data = data;
	}
	
}
