/*
 * Wraps a list of FWBeanI in data. The list is stored and returned by reference, so changes made
 * through it show here. It is null until setData runs.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;

import java.util.ArrayList;

/**
 * 演员想要详情
 *
 */
public class ActorXiangqingBean extends BaseBean {

    private static final long serialVersionUID = 2470681254294656080L;

    private ArrayList<FWBeanI> data;

    public ArrayList<FWBeanI> getData() {
        return data;
    }

    public void setData(final ArrayList<FWBeanI> data) {
        this.data = data;
    }

}
