package com.lorlarix.qmjy.bean.login;

/**
 * 第三方登录
 */
public class ThirdLoginBean {
}
