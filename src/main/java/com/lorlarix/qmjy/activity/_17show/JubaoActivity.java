/*
 * Sends a report with a text description and an optional image for the item whose id arrives as
 * the int extra "plid". The submit button stays disabled until the text box holds at least one
 * character, and afterTextChanged keeps the latest text in info. An image path, if a result for
 * request code 100 supplied one, is sent as a file; otherwise a placeholder string goes in its
 * place. The server's rst decides between a success toast that closes the screen and a failure
 * toast.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;

import java.io.File;
import java.util.HashMap;

/**
 * 举报 activity
 */
public class JubaoActivity extends BaseActivity implements TextWatcher,OnClickListener{
	
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;

	@ViewInject(R.id.iv_jubao)
	private ImageView iv_jubao;
	
	@ViewInject(R.id.et_info_jubao)
	private EditText et_info;
	
	@ViewInject(R.id.btn_submit_jubao)
	private Button btn_submit;
	
	private String info;
	private String img_path;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinglun);
		ViewUtils.inject(this);
		// The right header view and its text are passed as null.
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "举  报", null, null);
		
		et_info.addTextChangedListener(this);
		
		btn_submit.setOnClickListener(this);
		//初始化时提交按钮为不可用
		btn_submit.setEnabled(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(Editable s) {
		// The text is kept untrimmed, so spaces alone count as non-empty and enable the button.
		info = s.toString();
		//根据输入文字内容是否为空改变提交按钮是否可用
		if (TextUtils.isEmpty(info)) {
			// Empty text clears the button background and disables it; any text restores
			// R.drawable.bg and enables it.
			btn_submit.setBackgroundResource(android.R.color.transparent);
			btn_submit.setEnabled(false);
		}else{
			btn_submit.setBackgroundResource(R.drawable.bg);
			btn_submit.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		//提交举报内容
		switch (v.getId()) {
		case R.id.btn_submit_jubao:
			submit();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK is handled; a cancelled pick keeps the previous
		// img_path.
		if (requestCode != 100 || resultCode != Activity.RESULT_OK) {
			return;
		}
		//拿到目标图片的路径
		if(data!=null){
			try {
				// img_path holds the Uri as text, and submit passes that text to new File as a
				// path.
				img_path = data.getDataString();
			} catch (Exception e) {
				img_path = null;
			}
		}
	}
	
	private void submit(){
		HashMap<String, Object> m = new MyMap("17show", "jb");
		// Bundle.getInt returns 0 when "plid" is absent, but getExtras() itself must not be null.
		int plid = getIntent().getExtras().getInt("plid");
		m.put("usrid",
				SharePreferenceUtil.getU_id(mContext));
		m.put("auid",
				SharePreferenceUtil.getU_oauth(mContext));
		m.put("id", plid+"");
		m.put("cont", TextUtil.CCEncodeBase64(info));
		// pic is a File built from img_path when TextUtil.isNotNull accepts it, otherwise a fixed
		// text placeholder, so the type of the map value varies.
		m.put("pic",
				TextUtil.isNotNull(img_path) ? new File(img_path) : "暂未上传");
		HttpUtil.getHttpUrl("http://server.example/ybnapi.php", m);
		HttpUtil.post(mContext, MSGType.IS_LOADING, "http://server.example/ybnapi.php",
				m, new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						// A network failure only closes the progress dialog; no toast appears and
						// the text stays for another try.
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						MyProgressDialog.dimessDialog();
						String json_str = response.result.toString();
						// 解析JSON
						Gson gson = new Gson();
						BaseBean fromJson = gson.fromJson(json_str, BaseBean.class);
						// rst "0" shows the success toast and closes the screen; any other code
						// shows the failure toast and keeps the form open.
						if (fromJson.getRst().equals("0")) {
							ToastUtils.showMessage("举报成功，后台工作人员会及时处理");
							JubaoActivity.this.finish();
						}else {
							ToastUtils.showMessage("举报失败");
						}
					}
				});
	}
}
