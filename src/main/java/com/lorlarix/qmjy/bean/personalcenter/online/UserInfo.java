/*
 * Mutable holder for one user's profile as embedded in OnlineData: twenty-one String fields and
 * one int, each with a getter returning the stored value and a setter replacing it. No field is
 * checked, trimmed or formatted, and the class keeps no relation between fields or with its
 * container, so usrid here and OnlineData's own usrid can differ without complaint.
 */
package com.lorlarix.qmjy.bean.personalcenter.online;

/**
 * @ClassName: UserInfo 
 * @Description: 线上、个人信息实体类
 */
public class UserInfo {

	private String usrid;           //用户id
	private String thirdid;         //第三方平台id
	private String thirdtype;       //第三方类型
	/**
	 * Kept as a String, so leading zeros or a plus sign survive exactly as given; no length or
	 * digit check is done.
	 */
	private String mob;             //手机号
	/**
	 * zhonglei is the only int field, so it reads 0 before any setter call rather than null.
	 */
	private int zhonglei;           //分类
	private String xingming;        //姓名
	private String nicheng;         //昵称
	private String yonghuming;      //用户名
	private String shenfenzheng;    //身份证
	private String qq;              //QQ账号
	private String weixin;          //微信账号
	private String weibo;           //微博账号
	/**
	 * xingbie is a String, not an enum or int, so any text is accepted, including an empty string.
	 */
	private String xingbie;         //性别
	private String chengshi;        //城市
	/**
	 * shengri, regidate, lastchgpwd and lastlogin are strings, so no date order or format is
	 * enforced here. Comparing two of them as strings only matches time order if both share one
	 * fixed-width layout.
	 */
	private String shengri;         //生日
	/**
	 * The four _lj fields hold path text only; nothing here loads, resolves or checks that the
	 * path exists.
	 */
	private String touxiang_lj;     //头像路径
	private String zhengmian_lj;    //形象照正面
	private String shenghuo_lj;     //生活照
	private String quanshen_lj;     //全身照
	private String regidate;        //注册日期
	private String lastchgpwd;
	private String lastlogin;       //上次登录时间.

	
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
	public int getZhonglei() {
		return zhonglei;
	}
	public void setZhonglei(int zhonglei) {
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
	public String getQuanshen_lj() {
		return quanshen_lj;
	}
	public void setQuanshen_lj(String quanshen_lj) {
		this.quanshen_lj = quanshen_lj;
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
	
}
