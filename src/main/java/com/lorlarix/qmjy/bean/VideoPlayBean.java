/*
 * Holds the same video fields as the recommendation beans but is built in one step through a
 * constructor that takes every value. After construction each field can still be changed with its
 * setter. toString renders all fifteen fields into one line.
 */
package com.lorlarix.qmjy.bean;

import java.util.List;

public class VideoPlayBean extends BaseBean{
	
//	id	int	唯一码
//	usrid	String	用户id
//	fabu_sj	String	发布时间
//	xiugai_sj	String	修改时间
//	shipin_lj	String	视频路径
//	fengmian_lj	String	封面路径
//	biaoti	String	标题
//	tuijian_pm	String	推荐排名
//	flid	String	视频分类id
//	fenlei_pm	String	分类排名
//	xxid	String	学校id
//	dyid	String	导演id
//	xuanxiu_pm	String	推荐排名
//	dianzan	点赞内容
//	pinglun	评论内容

	private int id;
	
	/**
	 * usrid is a String here, while Mark stores usrid as an int.
	 */
	private String usrid;
	
	private String fabu_sj;
	
	private String xiugai_sj;
	
	private String shipin_lj;
	
	private String fengmian_lj;
	
	private String biaoti;
	
	private String tuijian_pm;
	
	private String flid;
	
	private String fenlei_pm;
	
	private String xxid;
	
	private String dyid;
	
	private String xuanxiu_pm;
	
	/**
	 * Null unless given to the constructor or setDianzan; in toString an empty list prints as []
	 * and a missing one as null.
	 */
	private List<Zan> dianzan;
	
	private List<Mark> pinglun;
	
	

	/**
	 * This is the only constructor, so the compiler adds no no-argument one, and code creating a
	 * VideoPlayBean must pass all fifteen values in this order. Arguments are stored as given:
	 * null is accepted for any reference, and the two lists are kept by reference, not copied.
	 */
	public VideoPlayBean(int id, String usrid, String fabu_sj, String xiugai_sj, String shipin_lj,
			String fengmian_lj, String biaoti, String tuijian_pm, String flid, String fenlei_pm, String xxid,
			String dyid, String xuanxiu_pm, List<Zan> dianzan, List<Mark> pinglun) {
		this.id = id;
		this.usrid = usrid;
		this.fabu_sj = fabu_sj;
		this.xiugai_sj = xiugai_sj;
		this.shipin_lj = shipin_lj;
		this.fengmian_lj = fengmian_lj;
		this.biaoti = biaoti;
		this.tuijian_pm = tuijian_pm;
		this.flid = flid;
		this.fenlei_pm = fenlei_pm;
		this.xxid = xxid;
		this.dyid = dyid;
		this.xuanxiu_pm = xuanxiu_pm;
		this.dianzan = dianzan;
		this.pinglun = pinglun;
	}

	/**
	 * Lists print through their elements' own toString: Zan entries show their fields, while Mark
	 * declares no toString, so each comment appears as its class name followed by @ and a hash
	 * code.
	 */
	@Override
	public String toString() {
		return "VideoPlayBean [id=" + id + ", usrid=" + usrid + ", fabu_sj=" + fabu_sj + ", xiugai_sj=" + xiugai_sj
				+ ", shipin_lj=" + shipin_lj + ", fengmian_lj=" + fengmian_lj + ", biaoti=" + biaoti + ", tuijian_pm="
				+ tuijian_pm + ", flid=" + flid + ", fenlei_pm=" + fenlei_pm + ", xxid=" + xxid + ", dyid=" + dyid
				+ ", xuanxiu_pm=" + xuanxiu_pm + ", dianzan=" + dianzan + ", pinglun=" + pinglun + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	/**
	 * Time values are plain strings in whatever format the caller supplies; nothing here parses
	 * them.
	 */
	public String getFabu_sj() {
		return fabu_sj;
	}

	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}

	public String getXiugai_sj() {
		return xiugai_sj;
	}

	public void setXiugai_sj(String xiugai_sj) {
		this.xiugai_sj = xiugai_sj;
	}

	public String getShipin_lj() {
		return shipin_lj;
	}

	public void setShipin_lj(String shipin_lj) {
		this.shipin_lj = shipin_lj;
	}

	public String getFengmian_lj() {
		return fengmian_lj;
	}

	public void setFengmian_lj(String fengmian_lj) {
		this.fengmian_lj = fengmian_lj;
	}

	public String getBiaoti() {
		return biaoti;
	}

	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}

	public String getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	public String getFlid() {
		return flid;
	}

	public void setFlid(String flid) {
		this.flid = flid;
	}

	public String getFenlei_pm() {
		return fenlei_pm;
	}

	public void setFenlei_pm(String fenlei_pm) {
		this.fenlei_pm = fenlei_pm;
	}

	public String getXxid() {
		return xxid;
	}

	public void setXxid(String xxid) {
		this.xxid = xxid;
	}

	public String getDyid() {
		return dyid;
	}

	public void setDyid(String dyid) {
		this.dyid = dyid;
	}

	public String getXuanxiu_pm() {
		return xuanxiu_pm;
	}

	public void setXuanxiu_pm(String xuanxiu_pm) {
		this.xuanxiu_pm = xuanxiu_pm;
	}

	public List<Zan> getDianzan() {
		return dianzan;
	}

	public void setDianzan(List<Zan> dianzan) {
		this.dianzan = dianzan;
	}

	public List<Mark> getPinglun() {
		return pinglun;
	}

	public void setPinglun(List<Mark> pinglun) {
		this.pinglun = pinglun;
	}

	
	
	
	
	
}
