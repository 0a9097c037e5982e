/*
 * Wraps a list of CollectionBean1 in data. The list is stored and returned by reference and stays
 * null until setData is called.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class CollectionBean extends BaseBean {

	private static final long serialVersionUID = 10L;
	private List<CollectionBean1> data;

	public List<CollectionBean1> getData() {
		return data;
	}

	public void setData(List<CollectionBean1> data) {
		this.data = data;
	}

}
