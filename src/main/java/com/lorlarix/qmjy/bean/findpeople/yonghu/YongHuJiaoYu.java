/*
 * Adds nothing to JiaoYuBean beyond its own serialVersionUID of 1L.
 */
package com.lorlarix.qmjy.bean.findpeople.yonghu;

import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;

/**
 * 用户的教育背景：字段同教育经历
 */
public class YongHuJiaoYu extends JiaoYuBean {
	private static final long serialVersionUID = 1L;
}
