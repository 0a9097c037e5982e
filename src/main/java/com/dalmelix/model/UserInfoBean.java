package com.dalmelix.model;

/**
 * 用户信息
 */
public class UserInfoBean {
}
