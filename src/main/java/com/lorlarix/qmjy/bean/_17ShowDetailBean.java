/*
 * Holds the same fifteen video fields as RecommendBean, field for field, with plain getters and
 * setters and no toString of its own. Values pass through unchanged: each setter stores its
 * argument and each getter returns it, with no checks, defaults or copies.
 */
package com.lorlarix.qmjy.bean;

import java.util.List;

/**
 * 推荐视频的 Bean
 *
 */
public class _17ShowDetailBean extends BaseBean {

	/**
	 * Primitive int, so a bean whose id was never set reads 0 rather than null.
	 */
	private int id; // 唯一码
	
	private String usrid;// usrid 用户id

	private String fabu_sj;// fabu_sj 发布时间

	private String xiugai_sj; // xiugai_sj 修改时间

	private String shipin_lj; // shipin_lj 视频路径

	private String fengmian_lj; // fengmian_lj 封面路径

	private String biaoti; // biaoti 标题

	/**
	 * tuijian_pm and xuanxiu_pm are both text ranks; comparing them as Strings puts "10" ahead of
	 * "9", so convert them before sorting.
	 */
	private String tuijian_pm; // tuijian_pm 推荐排名

	/**
	 * flid, xxid and dyid are Strings, while Mark's plid and usrid are ints.
	 */
	private String flid; // flid 视频分类id

	private String fenlei_pm; // fenlei_pm 分类排名

	private String xxid; // xxid 学校id

	private String dyid; // dyid 导演id

	private String xuanxiu_pm; // xuanxiu_pm 推荐排名

	/**
	 * Null until setDianzan runs, so code iterating the likes or comments needs a null check
	 * first.
	 */
	private List<Zan> dianzan;// dianzan 点赞内容

	private List<Mark> pinglun;// pinglun 评论内容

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

	/**
	 * Stores the caller's list itself, so adding a Mark to that list later also changes what
	 * getPinglun returns.
	 */
	public void setPinglun(List<Mark> pinglun) {
		this.pinglun = pinglun;
	}

}
