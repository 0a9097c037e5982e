/*
 * Plain row for FindWorkAdapter1 with string fields and accessors. That adapter passes touxiang
 * and xingming through CCDecodeBase64, but joins dangqistar and dangqiend into the 档期 text exactly
 * as they are.
 */
package com.lorlarix.qmjy.bean.findwork.actor;

/**
 * 找工作列表的一格
 */
public class FWBeanIII {
	private String zyyid;
	private String touxiang;
	private String xingming;
	private String dangqistar;
	private String dangqiend;

	public String getZyyid() {
		return zyyid;
	}

	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getDangqistar() {
		return dangqistar;
	}

	public void setDangqistar(String dangqistar) {
		this.dangqistar = dangqistar;
	}

	public String getDangqiend() {
		return dangqiend;
	}

	public void setDangqiend(String dangqiend) {
		this.dangqiend = dangqiend;
	}
}
