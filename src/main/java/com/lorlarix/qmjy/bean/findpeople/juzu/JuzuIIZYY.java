/*
 * Holds one JuzuIIZYY posting, the element type of JuzuIData's zhaoyanyuan list, as seventeen
 * String fields with direct getters and setters and no logic. Compared with JuzuIIZZR it names its
 * id zyyid, drops gongzhong, and adds mxid, nl_from, nl_to, juese and is_qianyue.
 */
package com.lorlarix.qmjy.bean.findpeople.juzu;

import java.io.Serializable;

/**
 * 剧组-找演员
 */
public class JuzuIIZYY implements Serializable {
    /**
     * Fields are read and written only through the accessors below, each of which stores or
     * returns the reference as is, so an unset field reads as null.
     */
    private String zyyid, // 找演员ID
            usrid, // 用户ID
            jzid, // 剧组ID
            mxid,
            fabu_sj, // 发布时间
            jieshu_sj, // 结束时间
            zhuangtai, // 审核结果
            title, // 标题
            nl_from, // 年龄起始
            nl_to, // 年龄结束
            didian, // 地点
            juese, // 角色
            dq_from, // 档期起始
            dq_to, // 档期结束
            cont, // 描述
            tuijian_pm, // 推荐排名
            is_qianyue;// 是否签约

    public String getZyyid() {
        return zyyid;
    }

    public void setZyyid(String zyyid) {
        this.zyyid = zyyid;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }

    public String getJzid() {
        return jzid;
    }

    public void setJzid(String jzid) {
        this.jzid = jzid;
    }

    /**
     * mxid is carried as an opaque String beside jzid; this class gives it no meaning and no
     * check.
     */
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

    public String getJieshu_sj() {
        return jieshu_sj;
    }

    public void setJieshu_sj(String jieshu_sj) {
        this.jieshu_sj = jieshu_sj;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * nl_from and nl_to are text, so an age filter must parse them: compared as Strings, "9" is
     * greater than "18" because '9' sorts after '1'.
     */
    public String getNl_from() {
        return nl_from;
    }

    public void setNl_from(String nl_from) {
        this.nl_from = nl_from;
    }

    public String getNl_to() {
        return nl_to;
    }

    public void setNl_to(String nl_to) {
        this.nl_to = nl_to;
    }

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    public String getJuese() {
        return juese;
    }

    public void setJuese(String juese) {
        this.juese = juese;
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
     * is_qianyue is a String rather than a boolean, so callers test it by string equality against
     * whatever values the data source sends, and null means it was never set.
     */
    public String getIs_qianyue() {
        return is_qianyue;
    }

    public void setIs_qianyue(String is_qianyue) {
        this.is_qianyue = is_qianyue;
    }

}
