package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 竞演秀提交的返回
 */
public class CompetitivePlayBean extends BaseBean {
}
