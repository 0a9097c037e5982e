/*
 * Adds nothing to UserResume beyond its own serialVersionUID.
 */
package com.lorlarix.qmjy.bean.findpeople.yonghu;

import com.lorlarix.qmjy.bean.login.UserResume;

/**
 * 用户的投递：字段同简历投递
 */
public class YongHuItoudi extends UserResume {
	private static final long serialVersionUID = 1L;
}
