/*
 * Carries one JuzuIIJYX entry as eight String fields with plain getters and setters and no logic;
 * it is the element type of JuzuIData's jingyanxiu list, and its jzid field bears the same name as
 * the parent's key.
 */
package com.lorlarix.qmjy.bean.findpeople.juzu;

import java.io.Serializable;

/**
 * 剧组-经验薪
 */
public class JuzuIIJYX implements Serializable {
    /**
     * shenhe_jg, tuijian_pm and fabu_sj are all Strings, so callers compare results, ranks and
     * times as text or parse them first, and nothing here rejects a null jyid or jzid.
     */
    private String jyid, // 经验薪ID
            usrid, // 用户ID
            fabu_sj, // 发布时间
            jzid, // 剧組ID
            title, // 标题
            cont, // 内容
            tuijian_pm, // 推荐排名
            shenhe_jg;// 审核结果

    public String getJyid() {
        return jyid;
    }

    public void setJyid(String jyid) {
        this.jyid = jyid;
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

    public String getJzid() {
        return jzid;
    }

    public void setJzid(String jzid) {
        this.jzid = jzid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getShenhe_jg() {
        return shenhe_jg;
    }

    public void setShenhe_jg(String shenhe_jg) {
        this.shenhe_jg = shenhe_jg;
    }

}
