/*
 * Adds nothing to BaseBean; a report's outcome is just errcode and err_info.
 */
package com.dalmelix.bean;

/**
 * 举报的返回结果
 */
public class ReportBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
