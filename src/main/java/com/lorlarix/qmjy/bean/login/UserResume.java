/*
 * Holds one UserResume record as nine String fields with getters and setters. UserBean keeps these
 * records in its toudi list, and they can be written and read through Java serialization.
 */
package com.lorlarix.qmjy.bean.login;

import java.io.Serializable;

/**
 * 简历投递
 */
public class UserResume implements Serializable {
    /**
     * No constructor is declared, so the implicit no-argument one leaves all fields null. Without
     * a serialVersionUID the runtime derives one from the field set, so changing the fields
     * invalidates previously serialized bytes.
     */
    private String tdid;
    private String jzid;
    private String usrid;
    private String zhonglei;
    private String zyyzrid;
    /**
     * zhuangtai and zhuangtai_sj are set through separate setters, so updating one does not touch
     * the other.
     */
    private String zhuangtai;
    private String fabu_sj;
    private String zhuangtai_sj;
    private String tuijian_pm;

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

    public String getTuijian_pm() {
        return tuijian_pm;
    }

    public void setTuijian_pm(String tuijian_pm) {
        this.tuijian_pm = tuijian_pm;
    }
}
