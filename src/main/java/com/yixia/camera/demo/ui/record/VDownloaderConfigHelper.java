/*
 * Mutable static settings: notification icon, title, text and target activity class, plus a
 * database authority and a package name. Title, text and class start as null.
 */
package com.yixia.camera.demo.ui.record;

import com.yixia.camera.demo.R;

public final class VDownloaderConfigHelper {

	/** 通知栏图标 */
	public static int NOTIFICATION_ICON = R.drawable.ic_launcher;
	/** 通知标题 */
	public static String NOTIFICATION_CONTENT_TITLE;
	/** 通知内容 */
	public static String NOTIFICATION_CONTENT_TEXT;
	/** 通知跳转的activity */
	public static Class<?> NOTIFICATION_CLASS;

	/** 数据库authority */
	public static String AUTHORITY = "com.yixia.videoeditor.vdownloader";

	/** 用来最为存放文件包名  */
	public static String PACKAGE_NAME = "com.yixia.videoeditor";

}
