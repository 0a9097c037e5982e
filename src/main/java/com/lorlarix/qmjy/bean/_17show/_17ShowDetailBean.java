/*
 * Extends BaseBean with one detail record. It holds string fields for ids, times, media links and
 * rank values, an int id, and two lists: pinglun of Mark and dianzan of Zan. Every member is a
 * plain getter and setter pair with no checks, so the record holds whatever the caller stores.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.Mark;
import com.lorlarix.qmjy.bean.Zan;

import java.util.List;

public class _17ShowDetailBean extends BaseBean {

	private String dyid; // 会员号
	private String flid; // 分类
	private String usrid; // 关联usr表中的usrid
	private String biaoti; // 投稿名称
	private String fabu_sj; // 第一次提交时间
	private String xiugai_sj; // 修改时间
	private String shipin_lj; // 投稿视频
	private String fengmian_lj; // 投稿封面
	private String fenlei_pm; // 投稿分类排名
	private String tuijian_pm;

	/**
	 * id is a primitive int, so an unset id reads as 0, while every other field reads as null; a
	 * caller cannot tell a missing id from a real 0 by this value.
	 */
	private int id;
	/**
	 * Both lists are held by reference: getPinglun and getDianzan return the stored list itself,
	 * so a caller that adds to it changes this bean, and either list is null until set.
	 */
	private List<Mark> pinglun; // 评论
	private List<Zan> dianzan; // 点赞
	private String xuanxiu_pm; // 投稿属性
	private String xxid; // 投稿寻像ID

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
	public void setPinglun(List<Mark> pinglun) {
		this.pinglun = pinglun;
	}

}
