package com.dalmelix.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorlarix.qmjy.util.ToolsUtil;

/**
 * 聊天模块的常量和工具; 时间格式、缓存目录 localDataPath、提示文字等沿用 ToolsUtil
 */
public class IMToolsUtil extends ToolsUtil {

	public static final String app_id = "1";
	public static final String server_url = "http://203.0.113.10:8082";
	/** 每页条数 */
	public static final String mPageSize = "10";
	/** 收到新的聊天消息 */
	public static final String message_action = "com.dalmelix.action.NEW_MESSAGE";
	/** 收到新的聊单消息 */
	public static final String ld_message_action = "com.dalmelix.action.NEW_LD_MESSAGE";

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 隐藏软键盘; v 为空(没有焦点)时不处理
	 */
	public static void hideSoftKeyboard(Context context, View v) {
		if (v == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
