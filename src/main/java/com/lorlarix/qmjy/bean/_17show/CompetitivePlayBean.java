package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 添加竞演（tjjyx）与角色参加竞演（zhaoyanyuan/xg）的返回
 */
public class CompetitivePlayBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
