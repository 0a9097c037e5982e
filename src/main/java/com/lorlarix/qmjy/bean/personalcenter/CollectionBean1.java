/*
 * Holds four String fields with plain accessors. It is the element type of the data list in
 * CollectionBean.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

public class CollectionBean1 extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String usrid;
	private String yonghuming;
	/**
	 * zhengmian_lj is kept exactly as given. Nothing here checks or resolves it.
	 */
	private String zhengmian_lj;
	private String xingming;
	
	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}
	public String getYonghuming() {
		return yonghuming;
	}
	public void setYonghuming(String yonghuming) {
		this.yonghuming = yonghuming;
	}
	public String getZhengmian_lj() {
		return zhengmian_lj;
	}
	public void setZhengmian_lj(String zhengmian_lj) {
		this.zhengmian_lj = zhengmian_lj;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	
}
