package com.lorlarix.qmjy.bean;

/**
 * 第三方登录后要保存的信息
 *
 */
public class ThirdLoginBean {

}
