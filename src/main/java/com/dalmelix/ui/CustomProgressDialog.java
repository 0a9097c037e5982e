/*
 * Waiting dialog with one line of text. createDialog builds it with its own style and layout.
 * setMessage returns the dialog, so calls can be chained before show.
 */
package com.dalmelix.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalmelix.R;

/**
 * 带文字的等待对话框 (录音时显示已录秒数)
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.dalmelix_customprogressdialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	public CustomProgressDialog setMessage(String msg) {
		((TextView) findViewById(R.id.tv_progress_msg)).setText(msg);
		return this;
	}
}
