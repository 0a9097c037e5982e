/*
 * Gson target for the unconfirmed sign-up reply: the rows arrive in data, while the status that
 * toLoadData checks comes from BaseBean through getRst.
 */
package com.lorlarix.qmjy.fragment.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.personalcenter.WoshidaoyanData;

import java.util.List;

/**
 * 我的报名中未签约业务逻辑bean
 */

class QianyueNoconfirmedBean extends BaseBean {
	private static final long serialVersionUID = 649901419263696669L;
	List<WoshidaoyanData> data;

	public List<WoshidaoyanData> getData() {
		return data;
	}

	public void setData(List<WoshidaoyanData> data) {
		this.data = data;
	}

}
