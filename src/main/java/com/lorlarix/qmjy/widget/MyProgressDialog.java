/*
 * Shows at most one progress dialog at a time, with a message picked by MSGType. showDialog builds
 * a fresh dialog only when none exists or the last one is no longer showing, and dimessDialog
 * closes the current one. The dialog also dismisses itself as soon as its window loses focus.
 */
package com.lorlarix.qmjy.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lorlarix.qmjy.R;

public class MyProgressDialog extends Dialog {

	public enum MSGType {
		IS_LOGINING, IS_LOGOUT, IS_UPLOAD, IS_DOWNLOAD, IS_LOADING, IS_GETCODE, IS_REGISTING, IS_UPDATING, IS_DELETING, IS_ADDING, IS_ORDER
	}

	private static final String is_logining = "正在登录...";
	private static final String is_logout = "正在退出...";
	private static final String is_upload = "正在上传...";
	private static final String is_download = "正在下载...";
	private static final String is_loading = "正在加载，请稍候...";
	private static final String is_getcode = "正在获取验证码...";
	private static final String is_registing = "正在注册...";
	private static final String is_updating = "正在修改...";
	private static final String is_deleting = "正在删除...";
	private static final String is_adding = "正在添加...";
	private static final String is_order = "正在生成订单...";

	private MSGType mDefaultType = MSGType.IS_LOADING;

	/**
	 * Keeps the last dialog built, even after it is dismissed, so both static methods can test
	 * isShowing on it.
	 */
	private static MyProgressDialog mDialog;

	private MyProgressDialog(Context context, MSGType type) {
		super(context, R.style.MyProgressDialog);
		setContentView(R.layout.view_my_progress);
		TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
		String msg = "";
		// A null type falls back to the loading message. Each of the eleven enum values has its
		// own case, so no non-null type leaves msg empty.
		if (null != type) {
			switch (type) {
				case IS_LOGOUT:
					msg = is_logout;
					break;
				case IS_GETCODE:
					msg = is_getcode;
					break;
				case IS_LOADING:
					msg = is_loading;
					break;
				case IS_LOGINING:
					msg = is_logining;
					break;
				case IS_DOWNLOAD:
					msg = is_download;
					break;
				case IS_REGISTING:
					msg = is_registing;
					break;
				case IS_UPLOAD:
					msg = is_upload;
					break;
				case IS_UPDATING:
					msg = is_updating;
					break;
				case IS_DELETING:
					msg = is_deleting;
					break;
				case IS_ADDING:
					msg = is_adding;
					break;
				case IS_ORDER:
					msg = is_order;
					break;
			}
		} else {
			msg = is_loading;
		}
		tv_msg.setText(msg);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			dismiss();
		}
	}

	public static void showDialog(Context context, MSGType type) {
		// For example, asking for IS_UPLOAD while an IS_LOADING dialog is still up does nothing,
		// and the loading text stays.
		if (null == mDialog || !(mDialog.isShowing())) {
			mDialog = new MyProgressDialog(context, type);
			mDialog.show();
		}
	}

	public static void dimessDialog() {
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

}
