/*
 * Holds one submission record as a Serializable bean of fifteen String fields, the same scalar set
 * JianLiArrayBean carries but without any of that class's nested lists. Values go in and out
 * through plain accessors with no checks. toString lists every field, in a slightly different
 * order than JianLiArrayBean's: zyyzrid comes before usr. Since every field is a String, the
 * object serializes as it stands.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

/**
 * 修改简历，我的投递
 * 
 * 
 *
 */
public class MyTouDiBean implements Serializable {
	private String tdid;
	private String jzid;
	private String usrid;
	private String zhonglei;
	private String zyyzrid;
	private String usr;
	/**
	 * The flag is kept as text, and the 0/1 meaning given on JianLiArrayBean.sfspid is not
	 * enforced here; null means unset.
	 */
	private String sfspid;
	private String zhuangtai;
	/**
	 * Times are strings and nothing here parses them, so fabu_sj, zhuangtai_sj and shixi_sj must
	 * be converted before they are ordered or compared as times.
	 */
	private String fabu_sj;
	private String zhuangtai_sj;
	private String shixi_sj;
	private String shixi_uuid;
	private String daoyan_yj;
	private String yanyuan_yj;
	/**
	 * As text, "10" sorts before "9" unless the ranks are parsed first.
	 */
	private String tuijian_pm;// 推荐排名

	public String getTdid() {
		return tdid;
	}

	public void setTdid(String tdid) {
		this.tdid = tdid;
	}

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getZhonglei() {
		return zhonglei;
	}

	public void setZhonglei(String zhonglei) {
		this.zhonglei = zhonglei;
	}

	public String getZyyzrid() {
		return zyyzrid;
	}

	public void setZyyzrid(String zyyzrid) {
		this.zyyzrid = zyyzrid;
	}

	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}

	public String getSfspid() {
		return sfspid;
	}

	public void setSfspid(String sfspid) {
		this.sfspid = sfspid;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getFabu_sj() {
		return fabu_sj;
	}

	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}

	public String getZhuangtai_sj() {
		return zhuangtai_sj;
	}

	public void setZhuangtai_sj(String zhuangtai_sj) {
		this.zhuangtai_sj = zhuangtai_sj;
	}

	public String getShixi_sj() {
		return shixi_sj;
	}

	public void setShixi_sj(String shixi_sj) {
		this.shixi_sj = shixi_sj;
	}

	public String getShixi_uuid() {
		return shixi_uuid;
	}

	public void setShixi_uuid(String shixi_uuid) {
		this.shixi_uuid = shixi_uuid;
	}

	public String getDaoyan_yj() {
		return daoyan_yj;
	}

	public void setDaoyan_yj(String daoyan_yj) {
		this.daoyan_yj = daoyan_yj;
	}

	public String getYanyuan_yj() {
		return yanyuan_yj;
	}

	public void setYanyuan_yj(String yanyuan_yj) {
		this.yanyuan_yj = yanyuan_yj;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	@Override
	public String toString() {
		// Null fields print as "null", so a partly filled bean still yields one complete bracketed
		// line.
		return "MyTouDiBean [tdid=" + tdid + ", jzid=" + jzid + ", usrid="
				+ usrid + ", zhonglei=" + zhonglei + ", zyyzrid=" + zyyzrid
				+ ", usr=" + usr + ", sfspid=" + sfspid + ", zhuangtai="
				+ zhuangtai + ", fabu_sj=" + fabu_sj + ", zhuangtai_sj="
				+ zhuangtai_sj + ", shixi_sj=" + shixi_sj + ", shixi_uuid="
				+ shixi_uuid + ", daoyan_yj=" + daoyan_yj + ", yanyuan_yj="
				+ yanyuan_yj + ", tuijian_pm=" + tuijian_pm + "]";
	}

}
