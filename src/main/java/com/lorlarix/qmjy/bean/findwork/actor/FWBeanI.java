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

	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJuese() {
		return juese;
	}

	public void setJuese(String juese) {
		this.juese = juese;
	}

	public String getXq_agegroup() {
		return xq_agegroup;
	}

	public void setXq_agegroup(String xq_agegroup) {
		this.xq_agegroup = xq_agegroup;
	}

	public String getXiaozhuan() {
		return xiaozhuan;
	}

	public void setXiaozhuan(String xiaozhuan) {
		this.xiaozhuan = xiaozhuan;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getBmrs() {
		return bmrs;
	}

	public void setBmrs(String bmrs) {
		this.bmrs = bmrs;
	}

	public String getDq_from() {
		return dq_from;
	}

	public void setDq_from(String dq_from) {
		this.dq_from = dq_from;
	}

	public String getDq_to() {
		return dq_to;
	}

	public void setDq_to(String dq_to) {
		this.dq_to = dq_to;
	}

	public FWBeanIIJuZu getJuzu() {
		return juzu;
	}

	public void setJuzu(FWBeanIIJuZu juzu) {
		this.juzu = juzu;
	}

	public List<TouDiBean> getToudi() {
		return toudi;
	}

	public void setToudi(List<TouDiBean> toudi) {
		this.toudi = toudi;
	}
}
