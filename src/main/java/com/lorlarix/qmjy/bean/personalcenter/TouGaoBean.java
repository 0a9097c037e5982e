/*
 * Groups three nested beans, info, juzu and jingyanxiu, into one record. Each is stored and
 * returned as the same object, and each is null until set.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

public class TouGaoBean extends BaseBean {
	
	private InfoBean info;
	private JuZuArrayBean juzu;
	private JingYanXiuBean jingyanxiu;
	public JuZuArrayBean getJuzu() {
		return juzu;
	}
	public void setJuzu(JuZuArrayBean juzu) {
		this.juzu = juzu;
	}
	
	public InfoBean getInfo() {
		return info;
	}
	public void setInfo(InfoBean info) {
		this.info = info;
	}
	public JingYanXiuBean getJingyanxiu() {
		return jingyanxiu;
	}
	public void setJingyanxiu(JingYanXiuBean jingyanxiu) {
		this.jingyanxiu = jingyanxiu;
	}

}
