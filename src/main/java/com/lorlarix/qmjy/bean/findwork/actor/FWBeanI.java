package com.lorlarix.qmjy.bean.findwork.actor;

import com.lorlarix.qmjy.bean.personalcenter.TouDiBean;
import java.util.List;
import java.io.Serializable;

/** 一条演员需求（角色） */
public class FWBeanI implements Serializable {
	private static final long serialVersionUID = 1L;
	private String zyyid;
	private String usrid;
	private String jzid;
	private String title;
	private String juese;
	private String xq_agegroup;
	private String xiaozhuan;
	private String cont;
	private String beizhu;
	private String zhuangtai;
	private String bmrs;
	private String dq_from;
	private String dq_to;
	private FWBeanIIJuZu juzu;
	private List<TouDiBean> toudi;

	public String getZyyid() {
		return zyyid;
	}

	public String getUsrid() {
		return usrid;
	}

	public String getJzid() {
		return jzid;
	}

	public String getTitle() {
		return title;
	}

	public String getJuese() {
		return juese;
	}

	public String getXq_agegroup() {
		return xq_agegroup;
	}

	public String getXiaozhuan() {
		return xiaozhuan;
	}

	public String getCont() {
		return cont;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public String getBmrs() {
		return bmrs;
	}

	public String getDq_from() {
		return dq_from;
	}

	public String getDq_to() {
		return dq_to;
	}

	public FWBeanIIJuZu getJuzu() {
		return juzu;
	}

	public List<TouDiBean> getToudi() {
		return toudi;
	}
}
