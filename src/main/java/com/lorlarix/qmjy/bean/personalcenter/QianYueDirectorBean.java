/*
 * Bundles the values for one item: a header Bitmap, two name strings, a requirement text, a
 * schedule time and two counts, each behind a plain accessor. It neither extends BaseBean nor
 * implements Serializable, and it has no toString.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import android.graphics.Bitmap;

/**
 * 签约 对导演
 *
 * 
 *
 */
public class QianYueDirectorBean {


    /**
     * The bean keeps a direct reference to the Bitmap, so the Bitmap's pixel memory stays
     * reachable for as long as the bean is.
     */
    private Bitmap qianyue_header;
    private String name_user;
    private String name_juzu;
    private String qianyue_xuqiu;
    private String time_dangqi;
    /**
     * Both counts are ints and read 0 until they are set.
     */
    private int num_major;
    private int num_actor;

    public String getTime_dangqi() {
        return time_dangqi;
    }

    public void setTime_dangqi(String time_dangqi) {
        this.time_dangqi = time_dangqi;
    }

    public String getQianyue_xuqiu() {
        return qianyue_xuqiu;
    }

    public void setQianyue_xuqiu(String qianyue_xuqiu) {
        this.qianyue_xuqiu = qianyue_xuqiu;
    }

    public Bitmap getQianyue_header() {
        return qianyue_header;
    }

    public void setQianyue_header(Bitmap qianyue_header) {
        this.qianyue_header = qianyue_header;
    }

    public String getName_user() {
        return name_user;
    }

    public void setName_user(String name_user) {
        this.name_user = name_user;
    }

    public String getName_juzu() {
        return name_juzu;
    }

    public void setName_juzu(String name_juzu) {
        this.name_juzu = name_juzu;
    }

    public int getNum_actor() {
        return num_actor;
    }

    public void setNum_actor(int num_actor) {
        this.num_actor = num_actor;
    }

    public int getNum_major() {
        return num_major;
    }

    public void setNum_major(int num_major) {
        this.num_major = num_major;
    }
}
