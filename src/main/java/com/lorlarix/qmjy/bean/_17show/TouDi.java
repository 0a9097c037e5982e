/*
 * Holds one TouDi record as fifteen strings with matching getters and setters and no validation,
 * so any value, including null, is stored as given. Ids, status values and the three time fields
 * fabu_sj, zhuangtai_sj and shixi_sj are all text. Nothing here parses, compares or orders them,
 * so callers that sort by time or act on a status must parse the value themselves.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;

public class TouDi implements Serializable {// 17秀投递

	/**
	 * Pinning serialVersionUID at 1 keeps data from earlier builds readable after compatible
	 * edits; a field added later reads back as null from older data, while removing or retyping a
	 * field needs care.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * No constructor is declared, so a new instance keeps tdid and every other field null until
	 * the matching setter runs.
	 */
	private String tdid;
	private String jzid; // 剧组id外键，剧组表主键
	private String usrid; // 用户ID，外键表user主键
	private String usr; // 用户名
	private String zhonglei; // 种类
	private String zyyzrid; // 筛选项内容
	private String sfspid; // 是否试戏
	private String zhuangtai; // 状态
	private String fabu_sj; // 投递时间
	private String zhuangtai_sj; // 处理该条投递的时间
	private String shixi_sj; // 试戏时间
	private String shixi_uuid; // 试戏UUID
	private String daoyan_yj; // 导演意见
	private String yanyuan_yj; // 演员自己的意见
	private String tuijian_pm;
	
	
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

	public String getUsr() {
		return usr;
	}
	public void setUsr(String usr) {
		this.usr = usr;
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

}
