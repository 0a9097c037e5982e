/*
 * Response carrying a list of FWBeanI under data, beside the inherited rst.
 */
package com.lorlarix.qmjy.bean.findwork.actor;

import com.lorlarix.qmjy.bean.BaseBean;
import java.util.List;

public class FWBean extends BaseBean {
	private List<FWBeanI> data;

	public List<FWBeanI> getData() {
		return data;
	}

	public void setData(List<FWBeanI> data) {
		this.data = data;
	}
}
