/*
 * Holds one UserIdentify record as eleven String fields with a getter and setter each; UserBean
 * keeps a list of these in shenfen.
 */
package com.lorlarix.qmjy.bean.login;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts null
 * until its setter runs. Unlike Crew and UserResume, it does not implement Serializable.
 */
public class UserIdentify {
    private String sfid;
    private String usrid;
    private String fabu_sj;
    private String shenfen;
    private String juesezhiye;
    private String mxid;
    private String didian;
    /**
     * dq_from and dq_to are separate Strings; no code here checks that both are set or how they
     * relate to each other.
     */
    private String dq_from;
    private String dq_to;
    private String summary;

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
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

    public String getShenfen() {
        return shenfen;
    }

    public void setShenfen(String shenfen) {
        this.shenfen = shenfen;
    }

    public String getJuesezhiye() {
        return juesezhiye;
    }

    public void setJuesezhiye(String juesezhiye) {
        this.juesezhiye = juesezhiye;
    }

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTuijian_pm() {
        return tuijian_pm;
    }

    public void setTuijian_pm(String tuijian_pm) {
        this.tuijian_pm = tuijian_pm;
    }

    /**
     * Declared after its accessors but otherwise like the other fields: a nullable String that is
     * stored and returned unchanged.
     */
    private String tuijian_pm;
}
