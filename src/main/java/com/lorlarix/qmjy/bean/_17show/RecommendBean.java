/*
 * Holds one record of twenty-six fields: a rst string, a UserBean in info, ints and Strings, and
 * three lists (pinglun of Mark, dianzan and dianbian of Zan). Every accessor stores or returns its
 * value unchanged. ClassedVideoListBean extends this class and RecommendVideoListBean keeps a list
 * of it in data, so a field added or retyped here reaches both. toString covers only part of the
 * fields.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.Mark;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean.login.UserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendBean implements Serializable {

	/**
	 * ClassedVideoListBean declares its own serialVersionUID, and on deserialization each class in
	 * the hierarchy has its value checked. Changing this one therefore breaks reading stored
	 * instances of both classes.
	 */
	private static final long serialVersionUID = 3079397087804920806L;
	private String rst;

	/**
	 * info is null until set, and toString does not print it.
	 */
	private UserBean info;
	/**
	 * id, usrid and the other int fields default to 0, so an id that was never set reads as 0.
	 */
	private int id;
	private int usrid;
	private String fabu_sj;
	private String xiugai_sj;
	private String shipin_lj; // 视频路径
	private String fengmian_lj;// 封面图
	/**
	 * is_zan and is_bian are ints rather than booleans, and this class gives no meaning to any
	 * value. Which numbers count as set is decided only by the code that fills and reads them.
	 */
	private int is_zan;// 是否点赞
	private int is_bian;// 是否点变

	private String biaoti;
	/**
	 * shenhe_jg is a String here but an int in AdsBean, so copying it between the two types needs
	 * conversion.
	 */
	private String shenhe_jg;// 是否合法 0 是合法 1.非法
	private int tuijian_pm;
	private int flid;
	private int fenlei_pm;
	private int xxid;
	private int dyid;
	private int xuanxiu_pm;
	private String dashang_count;
	/**
	 * pinglun is declared as a List while dianzan and dianbian are ArrayList, so setPinglun
	 * accepts any List implementation, unmodifiable ones included.
	 */
	private List<Mark> pinglun;// 评论

	private String juzu;
	private String juese;
	// 点赞
	private ArrayList<Zan> dianzan;
	/**
	 * dianzan and dianbian share the element type Zan, so nothing in the types stops one list from
	 * being passed to the other's setter.
	 */
	private ArrayList<Zan> dianbian;

	private String dp_content;
	private int dp_id; // 动态的评论id

	/**
	 * Prints rst, id, usrid, fabu_sj, xiugai_sj, shipin_lj, fengmian_lj, biaoti, shenhe_jg, the
	 * ranking and id ints, and dashang_count. It leaves out info, is_zan, is_bian, pinglun, juzu,
	 * juese, dianzan, dianbian, dp_content and dp_id, so log output never shows them.
	 * ClassedVideoListBean inherits this method and so also omits feilei.
	 */
	@Override
	public String toString() {
		return "RecommendBean [rst=" + rst + ", id=" + id + ", usrid=" + usrid
				+ ", fabu_sj=" + fabu_sj + ", xiugai_sj=" + xiugai_sj
				+ ", shipin_lj=" + shipin_lj + ", fengmian_lj=" + fengmian_lj
				+ ", biaoti=" + biaoti + ", shenhe_jg=" + shenhe_jg
				+ ", tuijian_pm=" + tuijian_pm + ", flid=" + flid
				+ ", fenlei_pm=" + fenlei_pm + ", xxid=" + xxid + ", dyid="
				+ dyid + ", xuanxiu_pm=" + xuanxiu_pm + ", dashang_count="
				+ dashang_count + "]";
	}

	/**
	 * dashang_count is held as a String and returned as stored, with no parsing.
	 */
	public String getDashang_count() {
		return dashang_count;
	}

	public void setDashang_count(String dashang_count) {
		this.dashang_count = dashang_count;
	}

	public String getShenhe_jg() {
		return shenhe_jg;
	}

	public void setShenhe_jg(String shenhe_jg) {
		this.shenhe_jg = shenhe_jg;
	}

	public int getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}

	public int getIs_bian() {
		return is_bian;
	}

	public void setIs_bian(int is_bian) {
		this.is_bian = is_bian;
	}

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}

	public UserBean getInfo() {
		return info;
	}

	public void setInfo(UserBean info) {
		this.info = info;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUsrid() {
		return usrid;
	}

	public void setUsrid(int usrid) {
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

	public int getTuijian_pm() {
		return tuijian_pm;
	}

	public void setTuijian_pm(int tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}

	public int getFlid() {
		return flid;
	}

	public void setFlid(int flid) {
		this.flid = flid;
	}

	public int getFenlei_pm() {
		return fenlei_pm;
	}

	public void setFenlei_pm(int fenlei_pm) {
		this.fenlei_pm = fenlei_pm;
	}

	public int getXxid() {
		return xxid;
	}

	public void setXxid(int xxid) {
		this.xxid = xxid;
	}

	public int getDyid() {
		return dyid;
	}

	public void setDyid(int dyid) {
		this.dyid = dyid;
	}

	public int getXuanxiu_pm() {
		return xuanxiu_pm;
	}

	public void setXuanxiu_pm(int xuanxiu_pm) {
		this.xuanxiu_pm = xuanxiu_pm;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * record.
	 */
	public ArrayList<Zan> getDianzan() {
		return dianzan;
	}

	public void setDianzan(ArrayList<Zan> dianzan) {
		this.dianzan = dianzan;
	}

	public ArrayList<Zan> getDianbian() {
		return dianbian;
	}

	public void setDianbian(ArrayList<Zan> dianbian) {
		this.dianbian = dianbian;
	}

	/**
	 * @return the pinglun
	 */
	public List<Mark> getPinglun() {
		return pinglun;
	}

	/**
	 * @param pinglun
	 *            the pinglun to set
	 */
	public void setPinglun(List<Mark> pinglun) {
		this.pinglun = pinglun;
	}

	/**
	 * @return the juzu
	 */
	public String getJuzu() {
		return juzu;
	}

	/**
	 * @param juzu
	 *            the juzu to set
	 */
	public void setJuzu(String juzu) {
		this.juzu = juzu;
	}

	/**
	 * @return the juese
	 */
	public String getJuese() {
		return juese;
	}

	/**
	 * @param juese
	 *            the juese to set
	 */
	public void setJuese(String juese) {
		this.juese = juese;
	}

	/**
	 * @return the dp_content
	 */
	public String getDp_content() {
		return dp_content;
	}

	/**
	 * @param dp_content
	 *            the dp_content to set
	 */
	public void setDp_content(String dp_content) {
		this.dp_content = dp_content;
	}

	/**
	 * dp_id is an int and reads 0 until set, while dp_content is a String and reads null.
	 */
	public int getDp_id() {
		return dp_id;
	}

	public void setDp_id(int dp_id) {
		this.dp_id = dp_id;
	}

}
