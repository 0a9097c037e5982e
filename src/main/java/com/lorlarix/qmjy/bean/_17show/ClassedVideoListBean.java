/*
 * Extends RecommendBean with one more field, feilei, a list of ClassedItemBean, so it carries
 * every inherited field plus that list.
 */
package com.lorlarix.qmjy.bean._17show;

import java.util.ArrayList;

public class ClassedVideoListBean extends RecommendBean {

	private static final long serialVersionUID = -8557703025871110231L;
	
	/**
	 * The inherited toString does not print feilei.
	 */
	private ArrayList<ClassedItemBean> feilei;

	public ArrayList<ClassedItemBean> getFeilei() {
		return feilei;
	}

	public void setFeilei(ArrayList<ClassedItemBean> feilei) {
		this.feilei = feilei;
	}

}
