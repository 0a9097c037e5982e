/*
 * Carries a user's profile as mostly String fields plus two int fields, user_role and xingbie,
 * with a getter and setter for each, on top of BaseBean. Besides scalar values it holds seven
 * collections of related records: JiaoYuBean, UserIdentify, UserResume, Crew, MingXingBean,
 * ShiPinBean and ShenhuoPIC entries. No accessor validates or copies anything: setters store the
 * given reference and getters hand the same reference back. The bean is therefore a mutable
 * container that surrounding code fills and reads. Field declarations are scattered between the
 * accessors, which does not affect behaviour.
 */
package com.lorlarix.qmjy.bean.login;

import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;
import com.lorlarix.qmjy.bean.personalcenter.MingXingBean;
import com.lorlarix.qmjy.bean.personalcenter.ShiPinBean;
import com.lorlarix.qmjy.bean.personalcenter.person.ShenhuoPIC;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserBean extends BaseBean {

    /**
     * All scalar fields except user_role and xingbie are Strings. Any numeric comparison or
     * arithmetic on them needs parsing by the caller, which must also handle null and empty
     * strings.
     */
    private String agegroup;
    private String chengshi;
    private String lastchgpwd;
    private String lastlogin;
    private String lianxi_mob;
    private String mob;
    private String mycontent;
    private String qq;
    private String regidate;
    private String shenfenzheng;
    private String shengao;
    private String shengri;
    private String tizhong;
    private String touxiang_lj;
    private String type;
    /**
     * user_role has no initializer, so a fresh bean reports 0. Unlike xingbie, code reading it
     * cannot tell an unset role from an explicit 0.
     */
    private int user_role;
    private String weixin;
    // -1 表示未填写性别
    private int xingbie = -1;
    private String xingming;
    private String yonghuming;
    private String usrid;
    private String utype;
    private String zhengmian_lj;
    private String ybn_money;
    private String ybn_money_content;
    private String jianjie_sp;
    private String auid;
    private String is_collection;
    private String shenzheng_lj;

    public String getAuid() {
        return auid;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until setJiaoyu runs, and changes a
     * caller makes to the returned list are visible through this bean.
     */
    public ArrayList<JiaoYuBean> getJiaoyu() {
        return jiaoyu;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getLianxi_mob() {
        return lianxi_mob;
    }

    public void setLianxi_mob(String lianxi_mob) {
        this.lianxi_mob = lianxi_mob;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show up
     * here. Passing null clears it.
     */
    public void setJiaoyu(ArrayList<JiaoYuBean> jiaoyu) {
        this.jiaoyu = jiaoyu;
    }

    /**
     * Like the other collection fields, starts as null rather than an empty list, so readers must
     * null-check before iterating.
     */
    private ArrayList<JiaoYuBean> jiaoyu;

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getJianjie_sp() {
        return jianjie_sp;
    }

    public void setJianjie_sp(String jianjie_sp) {
        this.jianjie_sp = jianjie_sp;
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

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }

    public String getMycontent() {
        return mycontent;
    }

    public void setMycontent(String mycontent) {
        this.mycontent = mycontent;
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

    /**
     * thirdid and thirdtype are set and read independently; nothing here keeps them consistent
     * with each other or with usrid.
     */
    private String thirdid;
    private String thirdtype;

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getUser_role() {

        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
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

    public int getXingbie() {
        return xingbie;
    }

    /**
     * Stores any int without a range check. A bean on which this is never called keeps the -1
     * default.
     */
    public void setXingbie(int xingbie) {
        this.xingbie = xingbie;
    }

    public String getChengshi() {
        return chengshi;
    }

    public void setChengshi(String chengshi) {
        this.chengshi = chengshi;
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
     * Each ArrayList-typed setter, such as this one, accepts only an ArrayList, whereas
     * setShenghuo takes any List. Code that builds these values must create the matching type.
     */
    public ArrayList<UserIdentify> getShenfen() {
        return shenfen;
    }

    public void setShenfen(ArrayList<UserIdentify> shenfen) {
        this.shenfen = shenfen;
    }

    public ArrayList<UserResume> getToudi() {
        return toudi;
    }

    public void setToudi(ArrayList<UserResume> toudi) {
        this.toudi = toudi;
    }

    public ArrayList<Crew> getJuzu() {
        return juzu;
    }

    public void setJuzu(ArrayList<Crew> juzu) {
        this.juzu = juzu;
    }

    public ArrayList<MingXingBean> getMingixng() {
        return mingixng;
    }

    public void setMingixng(ArrayList<MingXingBean> mingixng) {
        this.mingixng = mingixng;
    }

    public ArrayList<ShiPinBean> getShipin() {
        return shipin;
    }

    public void setShipin(ArrayList<ShiPinBean> shipin) {
        this.shipin = shipin;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getShengri() {
        return shengri;
    }

    public void setShengri(String shengri) {
        this.shengri = shengri;
    }

    /**
     * Returns whichever List implementation was stored, which may be unmodifiable if the caller
     * passed one. Code adding to it should not assume ArrayList behaviour.
     */
    public List<ShenhuoPIC> getShenghuo() {
        return shenghuo;
    }

    public void setShenghuo(List<ShenhuoPIC> shenghuo) {
        this.shenghuo = shenghuo;
    }

    private List<ShenhuoPIC> shenghuo;

    /**
     * is_collection is a String, not a boolean, so readers compare its text rather than testing a
     * flag.
     */
    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getShenzheng_lj() {
        return shenzheng_lj;
    }

    public void setShenzheng_lj(String shenzheng_lj) {
        this.shenzheng_lj = shenzheng_lj;
    }

    private ArrayList<UserIdentify> shenfen;
    private ArrayList<UserResume> toudi;
    private ArrayList<Crew> juzu;
    private ArrayList<MingXingBean> mingixng;
    private ArrayList<ShiPinBean> shipin;
    /**
     * The fixed serialVersionUID keeps the Java serialization identity stable when fields are
     * added or removed. Changing this number makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 6720449401307966427L;
}
