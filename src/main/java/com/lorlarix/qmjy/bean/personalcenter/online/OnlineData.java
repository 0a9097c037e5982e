/*
 * Mutable record for one entry of an OnlineBean list, combining flat String fields and one int
 * with six nested objects: UserInfo, JuzuIData, ShenfenData, VideoData, ActorData and ZhuanYeData.
 * Every accessor just stores or returns the reference, so a nested object read through a getter is
 * shared with this record, and edits to it show up here. Several flat fields, such as usrid, jzid,
 * zhuangtai and tuijian_pm, reuse names found in ActorData and ZhuanYeData, yet nothing copies or
 * checks values between the flat copy and the nested one.
 */
package com.lorlarix.qmjy.bean.personalcenter.online;

import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuIData;
import com.lorlarix.qmjy.bean.findpeople.shenfe.ShenfenData;

/**
 * @ClassName: OnlineData 
 * @Description: 线上数据实体类
 */
public class OnlineData {

	private String tdid;
	private String jzid;
	private String usrid;
	private String usr;
	/**
	 * Because zhonglei is a primitive int, it reads 0 when never set, so an absent value cannot be
	 * told apart from an explicit 0.
	 */
	private int zhonglei;
	private String zyyzrid;
	private String sfspid;
	
	/**
	 * zhuangtai, fabu_sj, zhuangtai_sj and shixi_sj are stored as raw strings with no parsing or
	 * format rule.
	 */
	private String zhuangtai;
	private String fabu_sj;
	private String zhuangtai_sj;
	private String shixi_sj;
	private String shixi_uuid;
	
	private String daoyan_yj;
	private String yanyuan_yj;
	private String tuijian_pm;
	
	/**
	 * Each nested member is null until its setter runs, and the class requires none of them.
	 * Callers must check before dereferencing: getShipin().getShipin_lj() throws
	 * NullPointerException when shipin was never set.
	 */
	private UserInfo info;        //个人信息
	private JuzuIData juzu;       //剧组
	private ShenfenData shenfen;  //身份
	private VideoData shipin;     //试戏视频
	private ActorData zhaoyanyuan;  //找演员
	private ZhuanYeData zhaozhuanren; //找专业人士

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

	public UserInfo getInfo() {
		return info;
	}

	public void setInfo(UserInfo info) {
		this.info = info;
	}

	public JuzuIData getJuzu() {
		return juzu;
	}

	public void setJuzu(JuzuIData juzu) {
		this.juzu = juzu;
	}

	public ShenfenData getShenfen() {
		return shenfen;
	}

	public void setShenfen(ShenfenData shenfen) {
		this.shenfen = shenfen;
	}

	public VideoData getShipin() {
		return shipin;
	}

	public void setShipin(VideoData shipin) {
		this.shipin = shipin;
	}

	public ActorData getZhaoyanyuan() {
		return zhaoyanyuan;
	}

	public void setZhaoyanyuan(ActorData zhaoyanyuan) {
		this.zhaoyanyuan = zhaoyanyuan;
	}

	public ZhuanYeData getZhaozhuanren() {
		return zhaozhuanren;
	}

	public void setZhaozhuanren(ZhuanYeData zhaozhuanren) {
		this.zhaozhuanren = zhaozhuanren;
	}
	
}
