/*
 * Edits one field of the signed-in user's profile, on a screen whose layout depends on the integer
 * "code" extra. onCreate injects the views, then initView reads "code" and "content" and shows
 * either the text box or one of the sex, age-group or 身份 pick lists. onClick records picks into
 * sex_code, age_code and shenfen. Saving validates the typed text or the pick for that code and
 * posts it with the stored user id and auid. On a reply whose rst is "0", some fields are also
 * saved in preferences, "content" is returned under result code equal to code, and the screen
 * closes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lorlarix.qmjy.util.LogUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

/**
 * 修改个人信息
 * 
 */
public class EditUserInfoActivity extends BaseActivity {

	/**
	 * Header views are filled by ViewUtils.inject in onCreate; the right one doubles as the save
	 * button handled in onClick.
	 */
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	// 编辑文字内容
	@ViewInject(R.id.edt_content)
	private EditText edt_content;
	@ViewInject(R.id.ll_sex)
	private View ll_sex;
	@ViewInject(R.id.rl_male)
	private View rl_male;
	@ViewInject(R.id.rl_female)
	private View rl_female;
	@ViewInject(R.id.img_male)
	private ImageView img_male;
	@ViewInject(R.id.img_female)
	private ImageView img_female;
	@ViewInject(R.id.ll_agegroup)
	private View ll_agegroup;
	@ViewInject(R.id.rl_under_ten)
	private View rl_ten;
	@ViewInject(R.id.rl_eleven)
	private View rl_eleven;
	@ViewInject(R.id.rl_twenty)
	private View rl_twenty;
	@ViewInject(R.id.rl_thirty)
	private View rl_thirty;
	@ViewInject(R.id.rl_forty)
	private View rl_forty;
	@ViewInject(R.id.rl_upfifty)
	private View rl_upfifty;
	@ViewInject(R.id.img_ten)
	private ImageView img_underten;
	@ViewInject(R.id.img_eleven)
	private ImageView img_eleven;
	@ViewInject(R.id.img_twenty)
	private ImageView img_twenty;
	@ViewInject(R.id.img_thirty)
	private ImageView img_thirty;
	@ViewInject(R.id.img_forty)
	private ImageView img_forty;
	@ViewInject(R.id.img_upfifty)
	private ImageView img_upfifty;
	/**
	 * Holds the text box; initView hides it for the sex, age-group, city and 身份 screens.
	 */
	@ViewInject(R.id.ll_edit)
	private View ll_edit;
	/**
	 * Current value from the "content" extra, used as the hint and to preselect the sex, age or 身份
	 * tick.
	 */
	private String content;
	/**
	 * Chooses the field being edited and is also handed back as the result code.
	 */
	private int code;
	@ViewInject(R.id.ll_shenfen)
	private View ll_shenfen;
	@ViewInject(R.id.img_yanyuan)
	private ImageView imgYanyuan;
	@ViewInject(R.id.img_qita)
	private ImageView imgQita;
	@ViewInject(R.id.tv_edit_userinfo_unit)
	private TextView tv_unit;

	// 传送给服务器的参数
	private String sex_code = "-1";
	/**
	 * Empty means no age group has been tapped, and both save paths return early in that case.
	 */
	private String age_code = "";
	/**
	 * Stays null until a 身份 row is tapped, which sets it to "1" or "3".
	 */
	private String shenfen;
	/**
	 * Read from the "sfid" extra only on the 身份 screen and sent alongside shenfen.
	 */
	private String sfid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_info);
		// Must run after setContentView, because it looks ids up in the inflated layout, and
		// before setHeader and initView, which use the injected fields.
		ViewUtils.inject(this);
		ActivityUtil
				.setHeader(this, tv_global_left, null, tv_global_title, "",
						tv_global_right, "保存");
		initView();
		setListener();
	}

	/**
	 * 设置输入监听事件
	 */
	private void setListener() {
		// Enables the save button only while the trimmed text is non-empty, so input of only
		// spaces keeps it greyed and unclickable.
		edt_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = edt_content.getText().toString().trim();
				if (TextUtil.isNotNull(content)) {
					tv_global_right
							.setBackgroundResource(R.drawable.bg_selector_base_info_save_btn);
					tv_global_right.setClickable(true);
				} else {
					tv_global_right
							.setBackgroundResource(R.drawable.bg_selector_base_info_press);
					tv_global_right.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		Intent in = getIntent();
		// A missing "code" reads as 0, which matches no case below, so every panel keeps its
		// layout default.
		Bundle bundle = in.getExtras();
		code = bundle.getInt("code");
		content = bundle.getString("content");
		// The old value goes in as a hint, not as text, so the box starts empty and saving stays
		// disabled until the user types.
		edt_content.setHint(content);
		// Each case hides the panels that do not belong to the field and sets the title and
		// keyboard type.
		switch (code) {
		case 4353:// 昵称
			ll_agegroup.setVisibility(View.GONE);
			edt_content.setInputType(InputType.TYPE_CLASS_TEXT);
			ll_sex.setVisibility(View.GONE);
			tv_global_title.setText("昵称");
			break;
		case 4359:// 真实姓名
			edt_content.setInputType(InputType.TYPE_CLASS_TEXT);
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			tv_global_title.setText("真实姓名");
			break;
		case 4357:// QQ号
			edt_content.setInputType(InputType.TYPE_CLASS_NUMBER);
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			tv_global_title.setText("QQ号");
			break;
		case 4358:// 微信号
			// The WeChat box sets only the cap-characters flag and no input class.
			edt_content.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			tv_global_title.setText("微信号");
			break;
		case 4370:// 联系方式
			edt_content.setInputType(InputType.TYPE_CLASS_NUMBER);
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			tv_global_title.setText("联系方式");
			break;
		case 4360:// 身份证号码
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			// Limits typed characters to digits plus X and x, the alphabet accepted by the ID
			// pattern at save time.
			edt_content.setKeyListener(new NumberKeyListener() {
				@Override
				protected char[] getAcceptedChars() {
					char[] numberChars = { '0', '1', '2', '3', '4', '5', '6',
							'7', '8', '9', 'X', 'x' };
					return numberChars;
				}

				@Override
				public int getInputType() {
					// The title is set inside getInputType, so it appears only when the framework
					// asks the listener for its input type.
					tv_global_title.setText("身份证号");
					return InputType.TYPE_CLASS_TEXT;
				}
			});

			break;
		case 4368:// 体重
			// Weight and height show a unit label next to the box.
			tv_unit.setText("(kg)");
			tv_unit.setVisibility(View.VISIBLE);
			edt_content.setInputType(InputType.TYPE_CLASS_NUMBER);
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			tv_global_title.setText("体重");
			break;
		case 4369:// 身高
			tv_unit.setText("(cm)");
			tv_unit.setVisibility(View.VISIBLE);
			edt_content.setInputType(InputType.TYPE_CLASS_NUMBER);
			ll_sex.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			tv_global_title.setText("身高");
			break;
		case 4354:// 性别
			ll_agegroup.setVisibility(View.GONE);
			ll_edit.setVisibility(View.GONE);
			tv_global_title.setText("性别");
			// 设置sex的输入样式
			if (TextUtil.isNotNull(content)) {
				setSexSelect(content);
			}
			break;
		case 4361:// 年龄段
			tv_global_title.setText("年龄段");
			ll_sex.setVisibility(View.GONE);
			ll_edit.setVisibility(View.GONE);
			// 设置agegroup的输入样式
			if (TextUtil.isNotNull(content)) {
				setAgeSelect(content);
			}
			break;
		case 4355:// 城市
			// The city screen hides all three panels, so no input is shown.
			ll_edit.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			ll_sex.setVisibility(View.GONE);
			tv_global_title.setText("城市");

			break;
		case 4356:// 身份
			tv_global_title.setText("身份");
			ll_sex.setVisibility(View.GONE);
			ll_edit.setVisibility(View.GONE);
			ll_agegroup.setVisibility(View.GONE);
			ll_shenfen.setVisibility(View.VISIBLE);
			sfid = getIntent().getStringExtra("sfid");
			// Logs the incoming 身份 value, which setShenFen then uses to tick a row.
			LogUtil.d("tagUser", "身份id" + content);
			if (TextUtil.isNotNull(content)) {
				setShenFen(content);
			}
			break;
		}
		// Every screen starts with the pressed-style save background; only typing in the text box
		// switches it.
		tv_global_right
				.setBackgroundResource(R.drawable.bg_selector_base_info_press);
	}

	/**
	 * One annotation-bound handler serves the pick rows and the save button.
	 */
	@OnClick(value = { R.id.rl_male, R.id.rl_female, R.id.rl_under_ten,
			R.id.rl_eleven, R.id.rl_twenty, R.id.rl_thirty, R.id.rl_forty,
			R.id.rl_upfifty, R.id.tv_global_right, R.id.rl_yanyuan,
			R.id.rl_qita })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_male:
			// Each pick first moves the tick and then stores the value that saving will send.
			setSexSelect("1");
			sex_code = "1";
			break;
		case R.id.rl_female:
			setSexSelect("2");
			sex_code = "2";
			break;
		case R.id.rl_under_ten:
			setAgeSelect("小于10岁");
			age_code = "小于10岁";
			break;
		case R.id.rl_eleven:
			setAgeSelect("11岁-20岁");
			age_code = "11岁-20岁";
			break;
		case R.id.rl_twenty:
			setAgeSelect("21岁-30岁");
			age_code = "21岁-30岁";
			break;
		case R.id.rl_thirty:
			setAgeSelect("31岁-40岁");
			age_code = "31岁-40岁";
			break;
		case R.id.rl_forty:
			setAgeSelect("41岁-50岁");
			age_code = "41岁-50岁";
			break;
		case R.id.rl_upfifty:
			setAgeSelect("大于50岁");
			age_code = "大于50岁";
			break;
		case R.id.rl_yanyuan:
			// 身份 rows map to the values "1" and "3".
			setShenFen("1");
			shenfen = "1";
			break;
		case R.id.rl_qita:
			setShenFen("3");
			shenfen = "3";
			break;
		case R.id.tv_global_right:// 修改相应信息
			updateMyBaseInfomation();
			break;
		}
	}

	/**
	 * 设置性别选择
	 * 
	 * @param sex
	 *            1:男；2，女
	 */

	private void setSexSelect(String sex) {
		// Resource 0 clears an icon; values other than "1" and "2" leave both icons unchanged.
		if ("1".equals(sex)) {
			img_female.setImageResource(0);
			img_male.setImageResource(R.drawable.iconfont_dui);
		} else if ("2".equals(sex)) {
			img_female.setImageResource(R.drawable.iconfont_dui);
			img_male.setImageResource(0);
		}
	}

	/**
	 * 设置年龄段选择
	 * 
	 * @param age
	 *            年龄段文字，如“小于10岁”、“11岁-20岁”、“大于50岁”
	 */
	private void setAgeSelect(String age) {
		// Each matching branch ticks one row and clears the other five; for example, "21岁-30岁"
		// ticks only img_twenty. A string matching none changes no icon.
		if ("小于10岁".equals(age)) {
			img_underten.setImageResource(R.drawable.iconfont_dui);
			img_eleven.setImageResource(0);
			img_twenty.setImageResource(0);
			img_thirty.setImageResource(0);
			img_forty.setImageResource(0);
			img_upfifty.setImageResource(0);
		}
		if ("11岁-20岁".equals(age)) {
			img_underten.setImageResource(0);
			img_eleven.setImageResource(R.drawable.iconfont_dui);
			img_twenty.setImageResource(0);
			img_thirty.setImageResource(0);
			img_forty.setImageResource(0);
			img_upfifty.setImageResource(0);
		}
		if ("21岁-30岁".equals(age)) {
			img_underten.setImageResource(0);
			img_eleven.setImageResource(0);
			img_twenty.setImageResource(R.drawable.iconfont_dui);
			img_thirty.setImageResource(0);
			img_forty.setImageResource(0);
			img_upfifty.setImageResource(0);
		}
		if ("31岁-40岁".equals(age)) {
			img_underten.setImageResource(0);
			img_eleven.setImageResource(0);
			img_twenty.setImageResource(0);
			img_thirty.setImageResource(R.drawable.iconfont_dui);
			img_forty.setImageResource(0);
			img_upfifty.setImageResource(0);
		}
		if ("41岁-50岁".equals(age)) {
			img_underten.setImageResource(0);
			img_eleven.setImageResource(0);
			img_twenty.setImageResource(0);
			img_thirty.setImageResource(0);
			img_forty.setImageResource(R.drawable.iconfont_dui);
			img_upfifty.setImageResource(0);
		}
		if ("大于50岁".equals(age)) {
			img_underten.setImageResource(0);
			img_eleven.setImageResource(0);
			img_twenty.setImageResource(0);
			img_thirty.setImageResource(0);
			img_forty.setImageResource(0);
			img_upfifty.setImageResource(R.drawable.iconfont_dui);
		}
	}

	/**
	 * Any value other than "1", such as "3" or null, ticks the 其他 row.
	 */
	private void setShenFen(String type) {
		if ("1".equals(type)) {
			imgYanyuan.setImageResource(R.drawable.iconfont_dui);
			imgQita.setImageResource(0);
		} else {
			imgYanyuan.setImageResource(0);
			imgQita.setImageResource(R.drawable.iconfont_dui);
		}
	}

	/**
	 * 修改我的个人信息
	 */
	private void updateMyBaseInfomation() {
		// When the caller passes "what" as true, the age group is saved locally and returned
		// without any server request. The sent value is the age_code picked on this screen, and
		// saving without tapping a row does nothing.
		Boolean what = getIntent().getExtras().getBoolean("what");
		if (what) {
			// Returns with no result set, so the screen stays open.
			if (age_code.equals("")) {
				return;
			}
			Intent intent = new Intent();
			SharePreferenceUtil.setU_agegroup(mContext, age_code);
			intent.putExtra("content", age_code + "");
			// The result code is the field code rather than RESULT_OK, so the caller tells fields
			// apart by resultCode.
			setResult(code, intent);
			finish();
		} else {
			// Declared final so the request callback can read it after the response arrives.
			final String inputContent = edt_content.getText().toString().trim();
			MyMap map = new MyMap("user", "chginfo");
			String auid = SharePreferenceUtil.getU_oauth(mContext);
			// The user id and auid from preferences accompany every change request.
			map.put("usrid", SharePreferenceUtil.getU_id(mContext));
			map.put("auid", auid);
			// Each case validates and adds one key; empty input returns silently with no request
			// sent.
			switch (code) {
			case 4353:// 昵称
				if (TextUtil.isNotNull(inputContent)) {
					// Nickname, real name and WeChat id are sent through TextUtil.CCEncodeBase64,
					// while the other text fields go as typed.
					map.put("xingming", TextUtil.CCEncodeBase64(inputContent));
				} else {
					return;
				}
				break;
			case 4359:// 真实姓名
				// A real name needs at least two characters, so a single character such as "王"
				// shows the error toast.
				if (TextUtil.isNotNull(inputContent) && inputContent.length()>=2) {
					map.put("yonghuming", TextUtil.CCEncodeBase64(inputContent));
				} else {
					ToastUtils.showMessage("真实姓名不合法");
					return;
				}
				break;
			case 4357:// QQ号
				if (TextUtil.isNotNull(inputContent)) {
					map.put("qq", inputContent);
				} else {
					return;
				}
				break;
			case 4358:// 微信号
				if (TextUtil.isNotNull(inputContent)) {
					map.put("weixin", TextUtil.CCEncodeBase64(inputContent));
				} else {
					return;
				}
				break;

			case 4370:// 手机号
				if (TextUtil.isNotNull(inputContent)) {
					if (TextUtil.verifyPhoneNumber(inputContent)) {
						map.put("lianxi_mob", inputContent);
					} else {
						ToastUtils.showMessage("手机号码格式不正确");
						return;
					}
				} else {
					return;
				}
				break;
			case 4360:// 身份证号码
				if (TextUtil.isNotNull(inputContent)) {
					// Accepts 15 or 18 digits, or 17 digits followed by X or x:
					// "11111111111111111X" passes, and 16 digits fail.
					if (inputContent.matches("(^\\d{15}$|^\\d{18}$|" + "^\\d{17}(\\d|X|x)$)")) {
						map.put("shenfenzheng", inputContent);
					} else {
						ToastUtils.showMessage("身份证号格式不正确");
						return;
					}
				} else {
					return;
				}
				break;
			case 4368:// 体重
				if (TextUtil.isNotNull(inputContent)) {
					map.put("tizhong", inputContent);
				} else {
					return;
				}
				break;
			case 4369:// 身高
				if (TextUtil.isNotNull(inputContent)) {
					map.put("shengao", inputContent);
				} else {
					return;
				}
				break;
			case 4354:// 性别
				// The sex value comes from the last tapped row, not from the text box.
				if (!sex_code.equals("-1")) {
					map.put("xingbie", sex_code);
				} else {
					return;
				}
				break;
			case 4361:// 年龄段
				if (!age_code.equals("")) {
					map.put("agegroup", age_code);
				} else {
					return;
				}
				break;
			case 4356:// 身份
				// Both the 身份 id from the extras and the picked value are sent.
				if (shenfen != null) {
					map.put("sfid", sfid);
					map.put("shenfen", shenfen);
				} else {
					return;
				}
				break;
			}

			HttpUtil.getHttpUrl("https://api.appserver.example/ybnapi.php", map);
			// Posts the map while a progress dialog of type IS_UPDATING is shown.
			HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING,
					"https://api.appserver.example/ybnapi.php", map,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> response) {
							// Parses the reply into UserBean before dismissing the dialog.
							UserBean userBean = new Gson().fromJson(response.result.toString(), UserBean.class);
							MyProgressDialog.dimessDialog();
							// Any rst other than "0" leaves the screen open with no message.
							if (userBean.getRst().equals("0")) {
								Intent intent = new Intent();// 给PersonalInfomation传递参数
								switch (code) {
								case 4353:// 昵称
									SharePreferenceUtil.setU_name(mContext, inputContent);
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4359:// 真实姓名
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4357:// QQ号
									SharePreferenceUtil.setU_qq(mContext, inputContent);
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4358:// 微信号
									SharePreferenceUtil.setU_wx(mContext, inputContent);
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4370:// 联系方式
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4360:// 身份证号码
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4368:// 体重
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4369:// 身高
									intent.putExtra("content", inputContent);
									setResult(code, intent);
									break;
								case 4354:// 性别
									SharePreferenceUtil.setU_sex(mContext, inputContent);
									intent.putExtra("content", sex_code + "");
									// 将性别存入到sharedPreferences
									SharePreferenceUtil.setU_sex(mContext, EditPersonalInfomation.getSexStr(Integer.parseInt(sex_code)));
									setResult(code, intent);
									break;
								case 4361:// 年龄段
									SharePreferenceUtil.setU_agegroup(mContext, age_code);
									intent.putExtra("content", age_code + "");
									setResult(code, intent);
									break;
								case 4356:// 身份
									// Only the picked value is returned; sfid is not echoed back.
									intent.putExtra("content", shenfen);
									setResult(code, intent);
									break;
								}
								// The screen closes only after a reply with rst "0".
								finish();
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A failed request only dismisses the dialog, so the user stays on the
							// screen and can save again.
							MyProgressDialog.dimessDialog();
						}
					});
		}
	}
}
