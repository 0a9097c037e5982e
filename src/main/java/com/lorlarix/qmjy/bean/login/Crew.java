/*
 * Holds one Crew record as nineteen String fields, with a getter and setter for each, an
 * all-arguments constructor, an empty constructor and a toString that prints every field.
 * Instances are filled either through the long constructor or through the setters. No method
 * validates, trims or converts a value, so any field may be null or empty. UserBean keeps these
 * records in its juzu list. The class implements Serializable, so instances can be written and
 * read through Java serialization.
 */
package com.lorlarix.qmjy.bean.login;

import java.io.Serializable;

/**
 * 剧组投递
 */
public class Crew implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime computes one from the class's shape. Adding,
     * removing or retyping a field changes that value, and bytes serialized before the change can
     * no longer be read back.
     */
    private String jzid;
    private String usrid;
    private String fabu_sj;
    private String title;
    private String gongsi;
    private String zhuchuang;
    private String daoyan;
    private String dq_from;
    private String dq_to;
    private String cont;
    private String tuijian_pm;
    /**
     * The pic and shp values are plain String slots, three of each, rather than a list, so a
     * record holds at most three of each kind. Converting them into any other type is left to
     * callers.
     */
    private String pic1_lj;
    private String pic2_lj;
    private String pic3_lj;
    private String shp1_lj;
    private String shp2_lj;
    private String shp3_lj;
    private String renzheng;
    private String daoyantext;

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

    public String getRenzheng() {
        return renzheng;
    }

    public void setRenzheng(String renzheng) {
        this.renzheng = renzheng;
    }

    public String getDaoyantext() {
        return daoyantext;
    }

    public void setDaoyantext(String daoyantext) {
        this.daoyantext = daoyantext;
    }

    /**
     * Assigns all nineteen arguments in declaration order. Every parameter is a String, so passing
     * two of them in the wrong position still compiles and silently stores values in the wrong
     * fields; callers must follow this exact order.
     */
    public Crew(String jzid, String usrid, String fabu_sj, String title, String gongsi, String zhuchuang, String daoyan, String dq_from, String dq_to, String cont, String tuijian_pm, String pic1_lj, String pic2_lj, String pic3_lj, String shp1_lj, String shp2_lj, String shp3_lj, String renzheng, String daoyantext) {
        this.jzid = jzid;
        this.usrid = usrid;
        this.fabu_sj = fabu_sj;
        this.title = title;
        this.gongsi = gongsi;
        this.zhuchuang = zhuchuang;
        this.daoyan = daoyan;
        this.dq_from = dq_from;
        this.dq_to = dq_to;
        this.cont = cont;
        this.tuijian_pm = tuijian_pm;
        this.pic1_lj = pic1_lj;
        this.pic2_lj = pic2_lj;
        this.pic3_lj = pic3_lj;
        this.shp1_lj = shp1_lj;
        this.shp2_lj = shp2_lj;
        this.shp3_lj = shp3_lj;
        this.renzheng = renzheng;
        this.daoyantext = daoyantext;
    }

    /**
     * Needed explicitly because declaring the full constructor removes Java's implicit no-argument
     * one. It lets callers build an empty record and fill it through setters, and every field
     * stays null until set.
     */
    public Crew() {

    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, so a null field appears as the text null
        // and an empty one as nothing between the equals sign and the comma. Values are not quoted
        // or escaped, so a field containing a comma or bracket makes the output ambiguous to
        // split.
        return "Crew [jzid=" + jzid + ", usrid=" + usrid + ", fabu_sj="
                + fabu_sj + ", title=" + title + ", gongsi=" + gongsi
                + ", zhuchuang=" + zhuchuang + ", daoyan=" + daoyan
                + ", dq_from=" + dq_from + ", dq_to=" + dq_to + ", cont="
                + cont + ", tuijian_pm=" + tuijian_pm + ", pic1_lj=" + pic1_lj
                + ", pic2_lj=" + pic2_lj + ", pic3_lj=" + pic3_lj
                + ", shp1_lj=" + shp1_lj + ", shp2_lj=" + shp2_lj
                + ", shp3_lj=" + shp3_lj + ", renzheng=" + renzheng
                + ", daoyantext=" + daoyantext + "]";
    }

}
