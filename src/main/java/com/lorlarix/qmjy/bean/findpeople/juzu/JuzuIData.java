/*
 * Holds one record keyed by jzid as plain String fields, plus five lists of child records whose
 * element classes each also carry a field named jzid. No method validates or converts anything:
 * every getter returns the stored reference and every setter overwrites it, so a new instance has
 * every field null until a caller or mapper fills it. All five element classes implement
 * Serializable, so serializing an instance also needs each list it holds to be a serializable List
 * implementation, as ArrayList is.
 */
package com.lorlarix.qmjy.bean.findpeople.juzu;

import java.io.Serializable;
import java.util.List;

public class JuzuIData implements Serializable{
	/**
	 * Every value here, including times, ranks and the renzheng flag, is a String, so ordering or
	 * date arithmetic needs parsing first; for example "10".compareTo("9") is negative, so
	 * tuijian_pm sorted as text puts 10 before 9. The pic1_lj to pic3_lj and shp1_lj to shp3_lj
	 * fields are fixed slots, so a fourth image or video has nowhere to go without a new field.
	 */
	private String jzid, // 剧组ID
			usrid, // 用户ID
			fabu_sj, // 发布时间
			renzheng, // 是否认证
			title, // 作品标题
			gongsi, // 所属公司/组织
			zhuchuang, // 主创姓名
			daoyan, // 导演姓名
			daoyantext, // 导演简介
			pic1_lj, // 图片1路径
			pic2_lj, // 图片2路径
			pic3_lj, // 图片3路径
			shp1_lj, // 视频1路径
			shp2_lj, // 视频2路径
			shp3_lj, // 视频3路径
			dq_from, // 档期起始
			dq_to, // 档期结束
			cont, // 拍摄描述
			tuijian_pm;// 推荐排名

	/**
	 * Each child list is null until set and is stored by reference; its getter hands back that
	 * same list, so adding to or clearing a returned list changes this record too.
	 */
	private List<JuzuIIZYY> zhaoyanyuan; // 找演员
	private List<JuzuIIZZR> zhaozhuanren; // 找专任
	private List<JuzuIIZXX> zhaoxuanxiu; // 找选修
	private List<JuzuIItoudi> toudi; // 投递
	/**
	 * jingyanxiu holds JuzuIIJYX entries; unlike the other four lists it is left out of toString,
	 * and its accessors sit after toString.
	 */
	private List<JuzuIIJYX> jingyanxiu;
	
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

	public List<JuzuIIZYY> getZhaoyanyuan() {
		return zhaoyanyuan;
	}

	public void setZhaoyanyuan(List<JuzuIIZYY> zhaoyanyuan) {
		this.zhaoyanyuan = zhaoyanyuan;
	}

	public List<JuzuIIZZR> getZhaozhuanren() {
		return zhaozhuanren;
	}

	public void setZhaozhuanren(List<JuzuIIZZR> zhaozhuanren) {
		this.zhaozhuanren = zhaozhuanren;
	}

	public List<JuzuIIZXX> getZhaoxuanxiu() {
		return zhaoxuanxiu;
	}

	public void setZhaoxuanxiu(List<JuzuIIZXX> zhaoxuanxiu) {
		this.zhaoxuanxiu = zhaoxuanxiu;
	}

	public List<JuzuIItoudi> getToudi() {
		return toudi;
	}

	public void setToudi(List<JuzuIItoudi> toudi) {
		this.toudi = toudi;
	}
	

	/**
	 * Concatenates every scalar field and four of the lists; a null field or list prints as
	 * "null", and since the shown element classes do not override toString, list elements print as
	 * class name and hash code.
	 */
	@Override
	public String toString() {
		return "JuzuIData [jzid=" + jzid + ", usrid=" + usrid + ", fabu_sj="
				+ fabu_sj + ", renzheng=" + renzheng + ", title=" + title
				+ ", gongsi=" + gongsi + ", zhuchuang=" + zhuchuang
				+ ", daoyan=" + daoyan + ", daoyantext=" + daoyantext
				+ ", pic1_lj=" + pic1_lj + ", pic2_lj=" + pic2_lj
				+ ", pic3_lj=" + pic3_lj + ", shp1_lj=" + shp1_lj
				+ ", shp2_lj=" + shp2_lj + ", shp3_lj=" + shp3_lj
				+ ", dq_from=" + dq_from + ", dq_to=" + dq_to + ", cont="
				+ cont + ", tuijian_pm=" + tuijian_pm + ", zhaoyanyuan="
				+ zhaoyanyuan + ", zhaozhuanren=" + zhaozhuanren
				+ ", zhaoxuanxiu=" + zhaoxuanxiu + ", toudi=" + toudi + "]";
	}

	public List<JuzuIIJYX> getJingyanxiu() {
		return jingyanxiu;
	}

	public void setJingyanxiu(List<JuzuIIJYX> jingyanxiu) {
		this.jingyanxiu = jingyanxiu;
	}

	
}
