/*
 * Plain item holding the string ids sfid and usrid, the shenfen string and a nested YongHu, all
 * with plain accessors.
 */
package com.lorlarix.qmjy.bean.findpeople.shenfe;

import com.lorlarix.qmjy.bean.findpeople.yonghu.YongHu;

/**
 * 身份列表的一项，info为该用户
 */
public class ShenfenData {
	private String sfid;
	private String usrid;
	private String shenfen;
	/**
	 * FindPeopleAdapter1 reads both the avatar and the name from here, and binds nothing for a row
	 * when this is null.
	 */
	private YongHu info;

	public String getSfid() {
		return sfid;
	}

	public void setSfid(String sfid) {
		this.sfid = sfid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getShenfen() {
		return shenfen;
	}

	public void setShenfen(String shenfen) {
		this.shenfen = shenfen;
	}

	public YongHu getInfo() {
		return info;
	}

	public void setInfo(YongHu info) {
		this.info = info;
	}
}
