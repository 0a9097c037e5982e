/*
 * Serializable holder for a confirmed sign-up reply, pairing an int status rst with the
 * WoshidaoyanData list; toString prints both under the label DaiqianyueBeanOk, and the fragment's
 * string comparison of the status does not apply to this int.
 */
package com.lorlarix.qmjy.fragment.personalcenter;

import com.lorlarix.qmjy.bean.personalcenter.WoshidaoyanData;

import java.io.Serializable;
import java.util.List;

/**
 * 我的报名中已签约业务逻辑Bean
 */

class QianyueconfirmedBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 返回请求成功状态
	 */
	int rst;

	List<WoshidaoyanData> data;

	public int getRst() {
		return rst;
	}

	public void setRst(int rst) {
		this.rst = rst;
	}

	public List<WoshidaoyanData> getData() {
		return data;
	}

	public void setData(List<WoshidaoyanData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "DaiqianyueBeanOk [rst=" + rst + ", data=" + data + "]";
	}

}
