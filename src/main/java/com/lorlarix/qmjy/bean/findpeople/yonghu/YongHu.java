/*
 * Holds one user profile on top of BaseBean: scalar String fields, one int field user_role, and
 * six lists of nested records (YongHuIshenfen, YongHuImingxing, YongHuItoudi, YongHuIjuzu,
 * YongHuIshipin, YongHuJiaoYu). Every member is a plain getter or setter with no logic, so the
 * bean is filled and read one field at a time and enforces nothing between fields. Field
 * declarations are spread through the body between accessors, so search the whole class before
 * adding a field to avoid a clashing name.
 */
package com.lorlarix.qmjy.bean.findpeople.yonghu;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

public class YongHu extends BaseBean {
	/**
	 * Java serialization compares this value when reading an instance back; changing it makes
	 * instances written under the old value fail to load.
	 */
	private static final long serialVersionUID = -7588531789175031476L;
	/**
	 * The fields from usrid to lastlogin match SimUserInfo by name, except quanshen_lj, which
	 * exists only there.
	 */
	private String usrid;
	private String thirdid;
	private String thirdtype;
	private String mob;
	private String zhonglei;
	private String xingming;
	private String nicheng;
	private String yonghuming;
	private String shenfenzheng;
	private String qq;
	private String weixin;
	private String weibo;
	private String xingbie;
	private String chengshi;
	private String shengri;
	private String touxiang_lj;
	private String zhengmian_lj;
	private String shenghuo_lj;
	private String regidate;
	private String lastchgpwd;
	private String lastlogin;
	/**
	 * An int, not a String, so an unset role reads as 0 rather than null, and a caller cannot tell
	 * "never set" from an explicit 0.
	 */
	private int user_role;
	/**
	 * mycontent through agegroup have no counterpart in SimUserInfo; like the other String fields
	 * they start null.
	 */
	private String mycontent;
	private String jianjie_sp;
	/**
	 * lianxi_mob is separate from mob; setting one never updates the other.
	 */
	private String lianxi_mob;
	private String shengao;
	private String tizhong;
	/**
	 * shenghuo_lj2 and shenghuo_lj3 are independent of shenghuo_lj and of each other; each is set
	 * through its own setter.
	 */
	private String shenghuo_lj2;
	private String shenghuo_lj3;
	private String agegroup;

	public int getUser_role() {
		return user_role;
	}

	/**
	 * Accepts any int, including negatives; no range is enforced here.
	 */
	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getThirdid() {
		return thirdid;
	}

	public void setThirdid(String thirdid) {
		this.thirdid = thirdid;
	}

	public String getThirdtype() {
		return thirdtype;
	}

	public void setThirdtype(String thirdtype) {
		this.thirdtype = thirdtype;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getZhonglei() {
		return zhonglei;
	}

	public void setZhonglei(String zhonglei) {
		this.zhonglei = zhonglei;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getYonghuming() {
		return yonghuming;
	}

	public void setYonghuming(String yonghuming) {
		this.yonghuming = yonghuming;
	}

	public String getShenfenzheng() {
		return shenfenzheng;
	}

	public void setShenfenzheng(String shenfenzheng) {
		this.shenfenzheng = shenfenzheng;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getXingbie() {
		return xingbie;
	}

	public void setXingbie(String xingbie) {
		this.xingbie = xingbie;
	}

	public String getChengshi() {
		return chengshi;
	}

	public void setChengshi(String chengshi) {
		this.chengshi = chengshi;
	}

	public String getShengri() {
		return shengri;
	}

	public void setShengri(String shengri) {
		this.shengri = shengri;
	}

	public String getTouxiang_lj() {
		return touxiang_lj;
	}

	public void setTouxiang_lj(String touxiang_lj) {
		this.touxiang_lj = touxiang_lj;
	}

	public String getZhengmian_lj() {
		return zhengmian_lj;
	}

	public void setZhengmian_lj(String zhengmian_lj) {
		this.zhengmian_lj = zhengmian_lj;
	}

	public String getShenghuo_lj() {
		return shenghuo_lj;
	}

	public void setShenghuo_lj(String shenghuo_lj) {
		this.shenghuo_lj = shenghuo_lj;
	}

	public String getRegidate() {
		return regidate;
	}

	public void setRegidate(String regidate) {
		this.regidate = regidate;
	}

	public String getLastchgpwd() {
		return lastchgpwd;
	}

	public void setLastchgpwd(String lastchgpwd) {
		this.lastchgpwd = lastchgpwd;
	}

	public String getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}

	/**
	 * Returns the stored list itself, or null if never set; adding or removing through it changes
	 * this bean's content.
	 */
	public List<YongHuIshenfen> getShenfen() {
		return shenfen;
	}

	/**
	 * Stores the caller's list reference, not a copy, so the caller and this bean share one list
	 * afterwards. The other list setters below work the same way.
	 */
	public void setShenfen(List<YongHuIshenfen> shenfen) {
		this.shenfen = shenfen;
	}

	public List<YongHuImingxing> getMingxing() {
		return mingxing;
	}

	public void setMingxing(List<YongHuImingxing> mingxing) {
		this.mingxing = mingxing;
	}

	public List<YongHuItoudi> getToudi() {
		return toudi;
	}

	public void setToudi(List<YongHuItoudi> toudi) {
		this.toudi = toudi;
	}

	public List<YongHuIjuzu> getJuzu() {
		return juzu;
	}

	public void setJuzu(List<YongHuIjuzu> juzu) {
		this.juzu = juzu;
	}

	public List<YongHuIshipin> getShipin() {
		return shipin;
	}

	public void setShipin(List<YongHuIshipin> shipin) {
		this.shipin = shipin;
	}

	/**
	 * Declared after their accessors, which Java allows. Each list is null until its setter runs,
	 * so callers must null-check before iterating.
	 */
	private List<YongHuIshenfen> shenfen;
	private List<YongHuImingxing> mingxing;
	private List<YongHuItoudi> toudi;
	private List<YongHuIjuzu> juzu;
	private List<YongHuIshipin> shipin;

	public String getAgegroup() {
		return agegroup;
	}

	public void setAgegroup(String agegroup) {
		this.agegroup = agegroup;
	}

	public String getMycontent() {
		return mycontent;
	}

	public void setMycontent(String mycontent) {
		this.mycontent = mycontent;
	}

	public String getYbn_money() {
		return ybn_money;
	}

	public void setYbn_money(String ybn_money) {
		this.ybn_money = ybn_money;
	}

	public String getYbn_money_content() {
		return ybn_money_content;
	}

	public void setYbn_money_content(String ybn_money_content) {
		this.ybn_money_content = ybn_money_content;
	}

	/**
	 * Declared after their accessors like the lists above; ybn_money and ybn_money_content are
	 * independent, and setting one leaves the other as it was.
	 */
	private String ybn_money;
	private String ybn_money_content;

	public String getJianjie_sp() {
		return jianjie_sp;
	}

	public void setJianjie_sp(String jianjie_sp) {
		this.jianjie_sp = jianjie_sp;
	}

	public String getLianxi_mob() {
		return lianxi_mob;
	}

	public void setLianxi_mob(String lianxi_mob) {
		this.lianxi_mob = lianxi_mob;
	}

	public String getShengao() {
		return shengao;
	}

	public void setShengao(String shengao) {
		this.shengao = shengao;
	}

	public String getTizhong() {
		return tizhong;
	}

	public void setTizhong(String tizhong) {
		this.tizhong = tizhong;
	}

	public String getShenghuo_lj2() {
		return shenghuo_lj2;
	}

	public void setShenghuo_lj2(String shenghuo_lj2) {
		this.shenghuo_lj2 = shenghuo_lj2;
	}

	public String getShenghuo_lj3() {
		return shenghuo_lj3;
	}

	public void setShenghuo_lj3(String shenghuo_lj3) {
		this.shenghuo_lj3 = shenghuo_lj3;
	}

	/**
	 * The sixth nested list is declared apart from the other five. Like them, it stays null until
	 * setJiaoyu runs, and it shares the reference it is given.
	 */
	private List<YongHuJiaoYu>jiaoyu;

	public List<YongHuJiaoYu> getJiaoyu() {
		return jiaoyu;
	}

	public void setJiaoyu(List<YongHuJiaoYu> jiaoyu) {
		this.jiaoyu = jiaoyu;
	}

	/**
	 * Held as Strings rather than booleans, so callers must compare the text and also handle null.
	 */
	private String is_look ;
	private String is_collection ;

	public String getIs_look() {
		return is_look;
	}

	public void setIs_look(String is_look) {
		this.is_look = is_look;
	}

	public String getIs_collection() {
		return is_collection;
	}

	public void setIs_collection(String is_collection) {
		this.is_collection = is_collection;
	}
}
