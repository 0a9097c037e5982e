/*
 * Serializable crew record: title, content, dates, director and company text, media paths, and
 * five lists of related entries, each reached through a getter and setter. Ids, the verification
 * flag and the ranking are ints, so they default to 0 when never set, while the other scalars are
 * Strings that default to null.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

/**
 * 剧组
 */
public class TheaterGroupBean implements Serializable {
	private String title;
	private String cont;
	private String dq_from;
	private String dq_to;
	private String daoyan;
	private String zhuchuang;// 主创
	private String gongsi;
	private String daoyantext;
	private String fabu_sj;
	/**
	 * usrid and jzid are ints here but Strings in TouDiBean and ShouCangDataBean, so matching
	 * across them needs String.valueOf or Integer.parseInt; an unset id reads as 0, not null.
	 */
	private int usrid;
	private int jzid;// 剧组id
	/**
	 * A number rather than a boolean; 0 is also what an unset value reads as, so a missing value
	 * cannot be told apart from 0.
	 */
	private int renzheng;//是否认证|数字
	/**
	 * Three fixed video path slots and, below, three picture slots; an empty slot is null, and no
	 * list gathers them.
	 */
	private String shp1_lj;
	private String shp2_lj;
	private String shp3_lj;
	private String pic1_lj;// 图片(公众号)二维码
	private String pic2_lj;
	private String pic3_lj;
	/**
	 * Unlike the text tuijian_pm fields elsewhere, this ranking is an int, so it orders
	 * numerically without parsing.
	 */
	private int tuijianPm;
	/**
	 * The five lists are stored by reference and are null until set; Java serialization of this
	 * bean writes them too, so each list and its element classes must be Serializable or
	 * writeObject throws NotSerializableException.
	 */
	private List<ZhaoZhuanRenBean> zhaozhuanren;// 制片
	private List<ZhaoYanYuanBean> zhaoyanyuan;// 演员
	private List<MyTouDiBean> toudi;// 投递的演员
	private List<ZhaoXuanXiuBean> zhaoxuanxiu;// 选秀
	private List<JingYanXiuBean> jingyanxiu;

	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public String getDaoyan() {
		return daoyan;
	}
	public void setDaoyan(String daoyan) {
		this.daoyan = daoyan;
	}
	public String getDaoyantext() {
		return daoyantext;
	}
	public void setDaoyantext(String daoyantext) {
		this.daoyantext = daoyantext;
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
	public String getFabu_sj() {
		return fabu_sj;
	}
	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}
	public String getGongsi() {
		return gongsi;
	}
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	public List<JingYanXiuBean> getJingyanxiu() {
		return jingyanxiu;
	}
	public void setJingyanxiu(List<JingYanXiuBean> jingyanxiu) {
		this.jingyanxiu = jingyanxiu;
	}
	public int getJzid() {
		return jzid;
	}
	public void setJzid(int jzid) {
		this.jzid = jzid;
	}
	public String getPic1_lj() {
		return pic1_lj;
	}
	public void setPic1_lj(String pic1_lj) {
		this.pic1_lj = pic1_lj;
	}
	public String getPic2_lj() {
		return pic2_lj;
	}
	public void setPic2_lj(String pic2_lj) {
		this.pic2_lj = pic2_lj;
	}
	public String getPic3_lj() {
		return pic3_lj;
	}
	public void setPic3_lj(String pic3_lj) {
		this.pic3_lj = pic3_lj;
	}
	public int getRenzheng() {
		return renzheng;
	}
	public void setRenzheng(int renzheng) {
		this.renzheng = renzheng;
	}
	public String getShp1_lj() {
		return shp1_lj;
	}
	public void setShp1_lj(String shp1_lj) {
		this.shp1_lj = shp1_lj;
	}
	public String getShp2_lj() {
		return shp2_lj;
	}
	public void setShp2_lj(String shp2_lj) {
		this.shp2_lj = shp2_lj;
	}
	public String getShp3_lj() {
		return shp3_lj;
	}
	public void setShp3_lj(String shp3_lj) {
		this.shp3_lj = shp3_lj;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<MyTouDiBean> getToudi() {
		return toudi;
	}
	public void setToudi(List<MyTouDiBean> toudi) {
		this.toudi = toudi;
	}
	public int getTuijianPm() {
		return tuijianPm;
	}
	public void setTuijianPm(int tuijianPm) {
		this.tuijianPm = tuijianPm;
	}
	public int getUsrid() {
		return usrid;
	}
	public void setUsrid(int usrid) {
		this.usrid = usrid;
	}
	public List<ZhaoXuanXiuBean> getZhaoxuanxiu() {
		return zhaoxuanxiu;
	}
	public void setZhaoxuanxiu(List<ZhaoXuanXiuBean> zhaoxuanxiu) {
		this.zhaoxuanxiu = zhaoxuanxiu;
	}
	public List<ZhaoYanYuanBean> getZhaoyanyuan() {
		return zhaoyanyuan;
	}
	public void setZhaoyanyuan(List<ZhaoYanYuanBean> zhaoyanyuan) {
		this.zhaoyanyuan = zhaoyanyuan;
	}
	public List<ZhaoZhuanRenBean> getZhaozhuanren() {
		return zhaozhuanren;
	}
	public void setZhaozhuanren(List<ZhaoZhuanRenBean> zhaozhuanren) {
		this.zhaozhuanren = zhaozhuanren;
	}
	public String getZhuchuang() {
		return zhuchuang;
	}
	public void setZhuchuang(String zhuchuang) {
		this.zhuchuang = zhuchuang;
	}

}
