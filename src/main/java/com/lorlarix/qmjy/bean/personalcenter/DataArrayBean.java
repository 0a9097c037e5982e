/*
 * Holds one record as String fields plus five lists of nested beans, each with a getter and
 * setter. The usrid field is read and written through getUerid and setUerid, and toString prints
 * it under the label uerid. Values are stored exactly as given: nothing is parsed or validated,
 * and lists are kept by reference.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean._17show.SelectItemBean;

import java.util.List;

public class DataArrayBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	private String zyyid;
	/**
	 * usrid has no accessor of its own name. getUerid and setUerid are the only way to reach it.
	 */
	private String usrid;
	private String jzid;
	private String mxid;
	private String male_one;			//男一号
	private String female_one;			//女一号
	private String didian;
	private String fabu_sj;
	private String title;
	private String gongsi;
	private String gs_renzheng;			//公司认证
	private String zhuchuang;
	private String daoyan;
	private String daoyantext;
	private String dq_from;			//当期时间
	private String dq_to;
	private String cont;
	private String tuijian_pm;
	/**
	 * The three picture fields are separate Strings rather than a list. A fourth picture would
	 * need a new field, accessors and a toString entry.
	 */
	private String pic1_lj;			//图片路径
	private String pic2_lj;
	private String pic3_lj;
	private String renzheng;
	/**
	 * count is a String, not a number. Callers must parse it before any arithmetic.
	 */
	private String count;
	private String type; 				//类型
	private String play_type;			//播出平台
	private String jz_time;				//拍摄时间
	/**
	 * Each list is null until its setter runs. It is stored by reference, so changes through the
	 * returned list show in this bean.
	 */
	private List<ZhaoZhuanRenBean> zhaozhuanren;
	private List<ZhaoXuanXiuBean> zhaoxuanxiu;
	private List<ZhaoYanYuanBean> zhaoyanyuan;
	/**
	 * jingyanxiu uses SelectItemBean from the _17show package. The other four list types are
	 * unqualified and come from this package.
	 */
	private List<SelectItemBean> jingyanxiu;
	private List<TouDiBean> toudi;
	
	public String getGs_renzheng() {
		return gs_renzheng;
	}
	public void setGs_renzheng(String gs_renzheng) {
		this.gs_renzheng = gs_renzheng;
	}
	public List<TouDiBean> getToudi() {
		return toudi;
	}
	public void setToudi(List<TouDiBean> toudi) {
		this.toudi = toudi;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMale_one() {
		return male_one;
	}
	public void setMale_one(String male_one) {
		this.male_one = male_one;
	}
	public String getFemale_one() {
		return female_one;
	}
	public void setFemale_one(String female_one) {
		this.female_one = female_one;
	}
	public String getPlay_type() {
		return play_type;
	}
	public void setPlay_type(String play_type) {
		this.play_type = play_type;
	}
	public String getJz_time() {
		return jz_time;
	}
	public void setJz_time(String jz_time) {
		this.jz_time = jz_time;
	}
	public String getDidian() {
		return didian;
	}
	public void setDidian(String didian) {
		this.didian = didian;
	}
	/**
	 * Prints only the fields named here, and zhaoxuanxiu appears under the label xaunxiu.
	 * male_one, female_one, didian, gs_renzheng, count, type, play_type, jz_time and toudi are not
	 * included.
	 */
	@Override
	public String toString() {
		return "DataArrayBean [zyyid=" + zyyid + ", uerid=" + usrid
				+ ", jzid=" + jzid + ", mxid=" + mxid + ", fabu_sj=" + fabu_sj
				+ ", title=" + title + ", gongsi=" + gongsi + ", zhuchuang="
				+ zhuchuang + ", daoyan=" + daoyan + ", daoyantext="
				+ daoyantext + ", dq_from=" + dq_from + ", dq_to=" + dq_to
				+ ", cont=" + cont + ", tuijian_pm=" + tuijian_pm + ", pic1_lj="
				+ pic1_lj + ", pic2_lj=" + pic2_lj + ", pic3_lj=" + pic3_lj
				+ ", renzheng=" + renzheng + ", zhaozhuanren=" + zhaozhuanren
				+ ", xaunxiu=" + zhaoxuanxiu + ", zhaoyanyuan=" + zhaoyanyuan
				+ ", jingyanxiu=" + jingyanxiu + "]";
	}
	public String getZyyid() {
		return zyyid;
	}
	public void setZyyid(String zyyid) {
		this.zyyid = zyyid;
	}
	/**
	 * Returns the usrid field.
	 */
	public String getUerid() {
		return usrid;
	}
	/**
	 * Writes the usrid field. The parameter name uerid matches the accessor, not the field.
	 */
	public void setUerid(String uerid) {
		this.usrid = uerid;
	}
	public String getJzid() {
		return jzid;
	}
	public void setJzid(String jzid) {
		this.jzid = jzid;
	}
	public String getMxid() {
		return mxid;
	}
	public void setMxid(String mxid) {
		this.mxid = mxid;
	}
	public String getFabu_sj() {
		return fabu_sj;
	}
	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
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
	public String getRenzheng() {
		return renzheng;
	}
	public void setRenzheng(String renzheng) {
		this.renzheng = renzheng;
	}
	public List<ZhaoZhuanRenBean> getZhaozhuanren() {
		return zhaozhuanren;
	}
	public void setZhaozhuanren(List<ZhaoZhuanRenBean> zhaozhuanren) {
		this.zhaozhuanren = zhaozhuanren;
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
	public List<SelectItemBean> getJingyanxiu() {
		return jingyanxiu;
	}
	public void setJingyanxiu(List<SelectItemBean> jingyanxiu) {
		this.jingyanxiu = jingyanxiu;
	}
	/**
	 * Returns the raw String unchanged, or null if setCount was never called.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}

}
