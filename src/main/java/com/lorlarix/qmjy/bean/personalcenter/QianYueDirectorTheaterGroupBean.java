/*
 * Wraps a result code rst and a list of TheaterGroupBean entries, with accessors and a toString
 * that prints both. The fields are package-private, so other code in this package can also read
 * and write them directly.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.util.List;

/**
 * 签约 对导演 剧团
 *
 * 
 *
 */
public class QianYueDirectorTheaterGroupBean {
    List<TheaterGroupBean> data;
    int rst;


    public List<TheaterGroupBean> getData() {
        return data;
    }

    public void setData(List<TheaterGroupBean> data) {
        this.data = data;
    }

    public int getRst() {
        return rst;
    }

    public void setRst(int rst) {
        this.rst = rst;
    }

    @Override
    public String toString() {
        return "QianYueDirectorTheaterGroupBean [data=" + data + ", rst="
                + rst + "]";
    }
}
