/*
 * Lets the user edit a personal introduction of at most 150 characters and send it to the server.
 * On start the text box is filled from the stored introduction, decoded with
 * TextUtil.CCDecodeBase64, and a TextWatcher keeps a remaining-count label current and trims input
 * past the limit. The header's right-hand button rejects blank text; otherwise it Base64-encodes
 * the text and posts a user/chginfo request with the stored user id and auid. Only a reply whose
 * rst is "0" saves the encoded text back to preferences and closes the screen.
 */
package com.lorlarix.qmjy.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

public class PerfactDataActivity extends BaseActivity {
	@ViewInject(R.id.et_perfect_jianjie)
	private EditText et_user_jianjie;
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;// 返回
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;// 标题
	@ViewInject(R.id.tv_global_right)
	public TextView tv_global_right;// 完成
	@ViewInject(R.id.tv_input_tips)
	private TextView tv_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfact_personal_infomation);
		// Must run after setContentView so the @ViewInject fields are bound before any of them is
		// used below.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"编辑个人简介", tv_global_right, "完成");

		// The watcher is attached before the stored text is set, so loading the saved introduction
		// also updates the counter label.
		et_user_jianjie.addTextChangedListener(new TextWatcher() {
			private CharSequence content;
			private int start_selection;
			private int end_selection;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest full text so afterTextChanged can test its length against the
				// limit.
				content = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int existWordsLength = s.length();
				// Remaining characters: 140 typed gives 10, shown as 10/150.
				int number = 150 - existWordsLength;
				tv_tips.setText(number + "/150");

				start_selection = et_user_jianjie.getSelectionStart();
				end_selection = et_user_jianjie.getSelectionEnd();

				// 超过150字时删除刚输入的字符
				if (content.length() > 150) {
					// Removes from one before the cursor start up to the cursor end; for a single
					// character typed at the end of 151 characters that is index 150 to 151, the
					// character just entered.
					s.delete(start_selection - 1, end_selection);
					int temp = end_selection;
					// Writing the text back moves the cursor, so the earlier end position saved in
					// temp is put back.
					et_user_jianjie.setText(s);
					et_user_jianjie.setSelection(temp);
				}
			}
		});
		// An empty stored value leaves the box empty rather than being decoded.
		et_user_jianjie.setText(TextUtils.isEmpty(SharePreferenceUtil
				.getU_content(mContext)) ? null : TextUtil
				.CCDecodeBase64(SharePreferenceUtil.getU_content(mContext)));
	}

	@OnClick(R.id.tv_global_right)
	public void onClick(View v) {
		// Text of only whitespace counts as empty, but the untrimmed text is what gets encoded and
		// sent.
		if (TextUtils.isEmpty(et_user_jianjie.getText().toString().trim())) {
			ToastUtils.showMessage("个人简介不可为空");
		} else {
			submitMyJIanjie(TextUtil.CCEncodeBase64(et_user_jianjie.getText()
					.toString()));
		}
	}

	private void submitMyJIanjie(final String string) {
		// The user id and auid come from preferences written at login; the introduction travels
		// Base64-encoded as mycontent.
		MyMap map = new MyMap("user", "chginfo");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		map.put("mycontent", string);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_UPLOAD,
				"http://api.app.example/api.php", map,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the dialog is closed and the screen stays open with the text
						// intact, so the user can submit again.
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("提交失败，重新提交");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						UserBean fromJson = new Gson().fromJson(arg0.result
								.toString(), UserBean.class);
						MyProgressDialog.dimessDialog();
						if (fromJson.getRst().equals("0")) {
							ToastUtils.showMessage("提交成功");
							// Stores the same Base64 form that was sent, matching how onCreate
							// decodes it on the next visit and how the profile screen checks
							// whether an introduction exists.
							SharePreferenceUtil.setU_content(mContext, string);
							finish();
						} else {
							ToastUtils.showMessage("提交失败");
						}
					}
				});
	}
}
