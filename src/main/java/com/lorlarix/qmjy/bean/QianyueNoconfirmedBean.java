/*
 * Carries a result code and a list of WoshidaoyanData, each stored and returned as given; toString
 * prints both.
 */
package com.lorlarix.qmjy.bean;

import com.lorlarix.qmjy.bean.personalcenter.WoshidaoyanData;

import java.util.ArrayList;

/**
 * 签约中未确定
 *
 */
public class QianyueNoconfirmedBean {

	private static final long serialVersionUID = 1L;

	int rst;// rst 返回错误码 0成功 ，1失败
	
	/**
	 * Null until setData runs; the setter keeps the caller's list itself, not a copy.
	 */
	ArrayList<WoshidaoyanData>  data;
	
	

	public int getRst() {
		return rst;
	}

	public void setRst(int rst) {
		this.rst = rst;
	}

	public ArrayList<WoshidaoyanData> getData() {
		return data;
	}

	public void setData(ArrayList<WoshidaoyanData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "DaiqianyueBeanOk [rst=" + rst + ", data=" + data + "]";
	}


}
