package com.lorlarix.qmjy.bean.findwork.actor;

import com.lorlarix.qmjy.bean.BaseBean;
import java.util.List;

/** 演员需求列表 */
public class FWBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<FWBeanI> data;

	public List<FWBeanI> getData() {
		return data;
	}
}
