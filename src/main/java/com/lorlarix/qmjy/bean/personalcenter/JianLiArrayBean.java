/*
 * Holds one record of the resume list on top of BaseBean: fifteen scalar String fields and several
 * lists of nested beans. No method checks or converts a value; ids, flags, times and ranks are
 * kept as text exactly as set. Setters store the given list reference and getters return that same
 * reference, so a caller that changes a returned list changes the bean. toString joins the fields
 * into one bracketed line for logging.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

/**
 * 简历列表
 * 
 *
 */
public class JianLiArrayBean extends BaseBean {
	/**
	 * Every id here is a String, so ids are compared with equals rather than as numbers, and
	 * leading zeros or spaces make two ids differ.
	 */
	private String tdid;
	private String jzid;
	private String usrid;
	private String usr;
	private String zhonglei;
	private String zyyzrid;// 职业意愿的id 单个职业意愿标签
	/**
	 * The flag is kept as text, so checks compare against the strings "0" and "1"; an unset bean
	 * holds null, which matches neither.
	 */
	private String sfspid;// 是否视频简历标识（0:无视频简历，1：有视频简历）
	private String zhuangtai;// 简历状态
	/**
	 * Because the field is a String, the default is the text "0" rather than null or empty;
	 * parsing it as a number gives 0 for that case.
	 */
	private String fabu_sj;// 发布时间(默认为0，0无)
	private String zhuangtai_sj;
	private String shixi_sj;
	private String shixi_uuid;
	private String daoyan_yj;
	private String yanyuan_yj;
	/**
	 * The rank is text, so sorting on it directly orders by characters: "10" comes before "9"
	 * unless the values are parsed first.
	 */
	private String tuijian_pm;// 推荐排名
	/**
	 * Each list stays null, not empty, until its setter assigns one, and the getter returns that
	 * null as is.
	 */
	private List<InfoBean> info;
	private List<JuZuArrayBean> juzu;
	private List<ShenFenArrayBean> shenfen;// 导演角色信息
	private List<ShiPinArrayBean> shipin;
	private List<ZhaoZhuanRenBean> zhaozhuanren;// 导演求招专人
	private List<ZhaoYanYuanBean> zhaoyanyuan;// 导演求招演员
	private List<ZhaoXuanXiuBean> zhaoxuanxiu;// 导演求选修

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

	public List<InfoBean> getInfo() {
		return info;
	}

	public void setInfo(List<InfoBean> info) {
		this.info = info;
	}

	public List<ShenFenArrayBean> getShenfen() {
		return shenfen;
	}

	public void setShenfen(List<ShenFenArrayBean> shenfen) {
		this.shenfen = shenfen;
	}

	public List<ShiPinArrayBean> getShipin() {
		return shipin;
	}

	public void setShipin(List<ShiPinArrayBean> shipin) {
		this.shipin = shipin;
	}

	public List<ZhaoZhuanRenBean> getZhaozhuanren() {
		return zhaozhuanren;
	}

	public void setZhaozhuanren(List<ZhaoZhuanRenBean> zhaozhuanren) {
		this.zhaozhuanren = zhaozhuanren;
	}

	public List<ZhaoYanYuanBean> getZhaoyanyuan() {
		return zhaoyanyuan;
	}

	public void setZhaoyanyuan(List<ZhaoYanYuanBean> zhaoyanyuan) {
		this.zhaoyanyuan = zhaoyanyuan;
	}

	public List<ZhaoXuanXiuBean> getZhaoxuanxiu() {
		return zhaoxuanxiu;
	}

	public void setZhaoxuanxiu(List<ZhaoXuanXiuBean> zhaoxuanxiu) {
		this.zhaoxuanxiu = zhaoxuanxiu;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as "null" and each list through its own
		// toString. Output length therefore grows with the nested lists, and readable entries
		// depend on the element classes' toString.
		return "JianLiArrayBean [tdid=" + tdid + ", jzid=" + jzid + ", usrid="
				+ usrid + ", usr=" + usr + ", zhonglei=" + zhonglei
				+ ", zyyzrid=" + zyyzrid + ", sfspid=" + sfspid + ", zhuangtai="
				+ zhuangtai + ", fabu_sj=" + fabu_sj + ", zhuangtai_sj="
				+ zhuangtai_sj + ", shixi_sj=" + shixi_sj + ", shixi_uuid="
				+ shixi_uuid + ", daoyan_yj=" + daoyan_yj + ", yanyuan_yj="
				+ yanyuan_yj + ", tuijian_pm=" + tuijian_pm + ", info=" + info
				+ ", juzu=" + juzu + ", shenfen=" + shenfen + ", shipin="
				+ shipin + ", zhaozhuanren=" + zhaozhuanren + ", zhaoyanyuan="
				+ zhaoyanyuan + ", zhaoxuanxiu=" + zhaoxuanxiu + "]";
	}

}
