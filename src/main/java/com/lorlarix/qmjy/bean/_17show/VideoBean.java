/*
 * Adds no fields; callers read only the inherited rst from it.
 */
package com.lorlarix.qmjy.bean._17show;

import com.lorlarix.qmjy.bean.BaseBean;

/**
 * 上传视频接口的返回
 */
public class VideoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
