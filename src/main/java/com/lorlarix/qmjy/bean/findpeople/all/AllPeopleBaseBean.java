/*
 * Serializable BaseBean subclass carrying a list of AllPeopleBean records; setData stores the
 * given list reference and getData returns that same reference, so a null list stays null.
 */
package com.lorlarix.qmjy.bean.findpeople.all;

import com.lorlarix.qmjy.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AllPeopleBaseBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<AllPeopleBean> data;

	public List<AllPeopleBean> getData() {
		return data;
	}

	public void setData(List<AllPeopleBean> data) {
		this.data = data;
	}
}
