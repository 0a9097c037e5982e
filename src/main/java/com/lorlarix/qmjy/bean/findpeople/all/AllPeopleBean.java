/*
 * One record of the AllPeopleBaseBean data list: flat fields plus two nested objects, an
 * AllPeopleList in info and an AllPeoplejuzu in juzu. usrid, jzid, fabu_sj and tuijian_pm each
 * exist both here and in a nested object, and each copy is a separate field, so setting one never
 * updates another. Apart from the int zhonglei, every value is a String kept with no parsing or
 * validation.
 */
package com.lorlarix.qmjy.bean.findpeople.all;

public class AllPeopleBean{

	/**
	 * Stays null until setInfo is called, so check it before reading nested values.
	 */
	private AllPeopleList info;
	private AllPeoplejuzu juzu;
	private String tdid;
	private String shixi_sj;
	private String shixi_uuid;
	private String daoyan_yj;
	private String yanyuan_yj;
	private String jzid;
	/**
	 * usr has no getter or setter, so no code outside this class can read or set it.
	 */
	private String usr;
	private String usrid;
	/**
	 * The only primitive field: when unset it reads as 0, while the String fields read as null.
	 */
	private int zhonglei;
	private String zyyzrid;
	private String zhuangtai;
	private String fabu_sj;
	private String zhuangtai_sj;
	private String tuijian_pm;
	public AllPeopleList getInfo() {
		return info;
	}
	public void setInfo(AllPeopleList info) {
		this.info = info;
	}
	public AllPeoplejuzu getJuzu() {
		return juzu;
	}
	public void setJuzu(AllPeoplejuzu juzu) {
		this.juzu = juzu;
	}
	public String getTdid() {
		return tdid;
	}
	public void setTdid(String tdid) {
		this.tdid = tdid;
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
	public int getZhonglei() {
		return zhonglei;
	}
	public void setZhonglei(int zhonglei) {
		this.zhonglei = zhonglei;
	}
	public String getZyyzrid() {
		return zyyzrid;
	}
	public void setZyyzrid(String zyyzrid) {
		this.zyyzrid = zyyzrid;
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
	public String getTuijian_pm() {
		return tuijian_pm;
	}
	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}
}
