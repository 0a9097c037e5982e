/*
 * Shows a QQ-number editing screen with a header titled "QQ" and a "保存" action on the right. The
 * layout also contains a WeChat field, which is hidden here so only the QQ input is visible.
 * Tapping the right header text reads the trimmed QQ entry.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;

public class EditQQActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;

	@ViewInject(R.id.tv_global_right)
	public TextView tv_global_right;
	
	@ViewInject(R.id.et_userqq)
	private EditText et_qq;
	
	@ViewInject(R.id.et_userwx)
	private EditText et_wx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editqq_weixin);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "QQ", tv_global_right, "保存");
	
		// Sets the input type to numbers, so the keyboard offers digits for the QQ field.
		et_qq.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// GONE removes the WeChat field from the layout entirely rather than only hiding it.
		et_wx.setVisibility(View.GONE);
		
	}

	@OnClick(R.id.tv_global_right)
	public void OnClick(View view) {

		switch (view.getId()) {
		case R.id.tv_global_right:
			String qq = et_qq.getText().toString().trim();
			break;

		default:
			break;
		}

	}

}
