/*
 * Holds one record of nineteen String fields and five lists of related records. It is filled
 * either field by field through setters or all at once through the full constructor. Each getter
 * and setter passes values through unchanged, with no copying or checks. toString prints the
 * nineteen String fields in declaration order but none of the lists.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;
import java.util.ArrayList;

public class CrewDetailsItem implements Serializable{
	
	/**
	 * The serialVersionUID is fixed at 1L; changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every scalar field here, ids included, is a String, whereas usrid is an int in AdsBean and
	 * RecommendBean. When values are compared as text, "10" orders before "9".
	 */
	private String jzid;
	private String usrid;
	private String fabu_sj;
	private String renzheng;
	private String title;
	
	private String gongsi;
	private String zhuchuang;
	private String daoyan;
	private String daoyantext;
	
	/**
	 * The pic and shp fields come in numbered slots of three that are set independently, so any
	 * one of them may be null while the others hold values.
	 */
	private String pic1_lj;
	private String pic2_lj;
	private String pic3_lj;
	private String shp1_lj;
	
	private String shp2_lj;
	private String shp3_lj;
	
	/**
	 * dq_from and dq_to are kept as raw strings; nothing here compares or validates them.
	 */
	private String dq_from;
	private String dq_to;
	private String cont;
	private String tuijian_pm;
	
	/**
	 * The five lists default to null, not to empty lists, so code that iterates them must check
	 * for null first.
	 */
	private ArrayList<ZhaoYanYuan> zhaoyanyuan;
	private ArrayList<ZhaoZhuanYen> zhaozhuanren;
	private ArrayList<ZhaoXuanXiu> zhaoxuanxiu;
	private ArrayList<TouDi> toudi;
	private ArrayList<JingYanXiu> jingyanxiu;
	
	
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
	public String getFabu_sj() {
		return fabu_sj;
	}
	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}
	public String getRenzheng() {
		return renzheng;
	}
	public void setRenzheng(String renzheng) {
		this.renzheng = renzheng;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getGongsi() {
		return gongsi;
	}
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	public String getZhuchuang() {
		return zhuchuang;
	}
	public void setZhuchuang(String zhuchuang) {
		this.zhuchuang = zhuchuang;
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
	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public String getTuijian_pm() {
		return tuijian_pm;
	}
	public void setTuijian_pm(String tuijian_pm) {
		this.tuijian_pm = tuijian_pm;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from it changes this item.
	 */
	public ArrayList<ZhaoYanYuan> getZhaoyanyuan() {
		return zhaoyanyuan;
	}
	public void setZhaoyanyuan(ArrayList<ZhaoYanYuan> zhaoyanyuan) {
		this.zhaoyanyuan = zhaoyanyuan;
	}
	public ArrayList<ZhaoZhuanYen> getZhaozhuanren() {
		return zhaozhuanren;
	}
	public void setZhaozhuanren(ArrayList<ZhaoZhuanYen> zhaozhuanren) {
		this.zhaozhuanren = zhaozhuanren;
	}
	public ArrayList<ZhaoXuanXiu> getZhaoxuanxiu() {
		return zhaoxuanxiu;
	}
	public void setZhaoxuanxiu(ArrayList<ZhaoXuanXiu> zhaoxuanxiu) {
		this.zhaoxuanxiu = zhaoxuanxiu;
	}
	public ArrayList<TouDi> getToudi() {
		return toudi;
	}
	public void setToudi(ArrayList<TouDi> toudi) {
		this.toudi = toudi;
	}
	public ArrayList<JingYanXiu> getJingyanxiu() {
		return jingyanxiu;
	}
	public void setJingyanxiu(ArrayList<JingYanXiu> jingyanxiu) {
		this.jingyanxiu = jingyanxiu;
	}
	
	/**
	 * All five lists are left out, so two items that differ only in their lists print the same
	 * text. Unset fields appear as the text null through string concatenation.
	 */
	@Override
	public String toString() {
		return "CrewDetailsItem [jzid=" + jzid + ", usrid=" + usrid
				+ ", fabu_sj=" + fabu_sj + ", renzheng=" + renzheng
				+ ", title=" + title + ", gongsi=" + gongsi + ", zhuchuang="
				+ zhuchuang + ", daoyan=" + daoyan + ", daoyantext="
				+ daoyantext + ", pic1_lj=" + pic1_lj + ", pic2_lj=" + pic2_lj
				+ ", pic3_lj=" + pic3_lj + ", shp1_lj=" + shp1_lj
				+ ", shp2_lj=" + shp2_lj + ", shp3_lj=" + shp3_lj
				+ ", dq_from=" + dq_from + ", dq_to=" + dq_to + ", cont="
				+ cont + ", tuijian_pm=" + tuijian_pm + "]";
	}
	/**
	 * Assigns each argument to the field of the same name and keeps the list references rather
	 * than copying them. The arguments are positional and nineteen of them are String, so swapping
	 * two neighbours such as usrid and fabu_sj still compiles and silently stores each value in
	 * the wrong field.
	 */
	public CrewDetailsItem(String jzid, String usrid, String fabu_sj,
			String renzheng, String title, String gongsi, String zhuchuang,
			String daoyan, String daoyantext, String pic1_lj, String pic2_lj,
			String pic3_lj, String shp1_lj, String shp2_lj, String shp3_lj,
			String dq_from, String dq_to, String cont, String tuijian_pm,
			ArrayList<ZhaoYanYuan> zhaoyanyuan,
			ArrayList<ZhaoZhuanYen> zhaozhuanren,
			ArrayList<ZhaoXuanXiu> zhaoxuanxiu, ArrayList<TouDi> toudi,
			ArrayList<JingYanXiu> jingyanxiu) {
		super();
		this.jzid = jzid;
		this.usrid = usrid;
		this.fabu_sj = fabu_sj;
		this.renzheng = renzheng;
		this.title = title;
		this.gongsi = gongsi;
		this.zhuchuang = zhuchuang;
		this.daoyan = daoyan;
		this.daoyantext = daoyantext;
		this.pic1_lj = pic1_lj;
		this.pic2_lj = pic2_lj;
		this.pic3_lj = pic3_lj;
		this.shp1_lj = shp1_lj;
		this.shp2_lj = shp2_lj;
		this.shp3_lj = shp3_lj;
		this.dq_from = dq_from;
		this.dq_to = dq_to;
		this.cont = cont;
		this.tuijian_pm = tuijian_pm;
		this.zhaoyanyuan = zhaoyanyuan;
		this.zhaozhuanren = zhaozhuanren;
		this.zhaoxuanxiu = zhaoxuanxiu;
		this.toudi = toudi;
		this.jingyanxiu = jingyanxiu;
	}
	/**
	 * Leaves every field null so the item can be filled through setters. It has to be declared
	 * explicitly because writing the full constructor removes Java's implicit no-argument one.
	 */
	public CrewDetailsItem() {
		super();
	}
	
}
