/*
 * Holds one posting of the kind JuzuIData keeps in its zhaoxuanxiu list, as thirteen String fields
 * with direct getters and setters. Its field names and types match JuzuIIZZR one for one, so any
 * mapping done by field name fills both classes the same way, and the two differ only in which
 * class is built.
 */
package com.lorlarix.qmjy.bean.findpeople.juzu;

import java.io.Serializable;

/**
 * 找选修
 */
public class JuzuIIZXX implements Serializable {
    /**
     * The id field is named zzrid, the same as in JuzuIIZZR, so code that sees only the id name
     * cannot tell which of the two kinds a record is.
     */
    private String zzrid, // 找选修ID
            usrid, // 用户ID
            jzid, // 剧组ID
            fabu_sj, // 发布时间
            jieshu_sj, // 结束时间
            zhuangtai, // 审核结果
            title, // 标题
            didian, // 地点
            gongzhong, // 工种
            dq_from, // 档期从
            dq_to, // 档期到
            cont, // 描述
            tuijian_pm; // 推荐排名

    public String getZzrid() {
        return zzrid;
    }

    public void setZzrid(String zzrid) {
        this.zzrid = zzrid;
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

    public String getFabu_sj() {
        return fabu_sj;
    }

    public void setFabu_sj(String fabu_sj) {
        this.fabu_sj = fabu_sj;
    }

    /**
     * jieshu_sj is plain text with no link to fabu_sj; nothing here checks that one comes after
     * the other.
     */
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

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    /**
     * dq_from and dq_to form a range held as text; no setter checks that dq_from comes before
     * dq_to, so a caller that needs that order must parse and compare them.
     */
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

}
