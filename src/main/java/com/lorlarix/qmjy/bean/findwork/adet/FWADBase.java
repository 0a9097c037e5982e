/*
 * Response with the same shape as FWBean: a list of FWBeanI under data, beside the inherited rst.
 */
package com.lorlarix.qmjy.bean.findwork.adet;

import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;
import java.util.List;

public class FWADBase extends BaseBean {
	private List<FWBeanI> data;

	public List<FWBeanI> getData() {
		return data;
	}

	public void setData(List<FWBeanI> data) {
		this.data = data;
	}
}
