/*
 * Acts as the hub of the personal center: it shows the stored profile (name, sex, age group,
 * avatar) and opens a sub-screen for each tapped entry. The profile is read from
 * SharePreferenceUtil on every onResume, so edits saved on other screens appear on return. When
 * getU_ISDAOYAN is true, onCreate hides the upload entry, two dividers and the QianYue and Juese
 * entries. String events from the EventBus switch the upload button's background between two
 * drawables.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.CircleImageView;

import de.greenrobot.event.EventBus;

public class PersonalCenterActivity extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;

	@ViewInject(R.id.tv_changePwd)
	public TextView tv_changePwd;

	@ViewInject(R.id.tv_myShoucang)
	private TextView tv_shoucang;

	@ViewInject(R.id.tv_upload)
	private TextView tv_upload;

	@ViewInject(R.id.tv_mycount)
	private TextView tv_mycount;

	@ViewInject(R.id.tv_mydashang)
	private TextView tv_mydashang;

	@ViewInject(R.id.tv_myQianYue)
	private TextView tv_myQianYue;

	@ViewInject(R.id.tv_myJuese)
	private TextView tv_myJuese;

	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;

	@ViewInject(R.id.tv_age)
	private TextView tv_age;

	@ViewInject(R.id.tv_username)
	private TextView tv_username;

	@ViewInject(R.id.img_personal_return)
	private ImageView img_return;

	@ViewInject(R.id.rl_edit)
	private View rl_edit;

	@ViewInject(R.id.img_personalcenter_useravatar)
	private CircleImageView img_header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is matched by the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_personal_center);
		ViewUtils.inject(this);
		if(SharePreferenceUtil.getU_ISDAOYAN(mContext)){
			// INVISIBLE keeps the upload entry's space in the layout, while the other hidden items
			// use GONE and collapse.
			tv_upload.setVisibility(View.INVISIBLE);
			findViewById(R.id.view_shoucangtop).setVisibility(View.GONE);
			findViewById(R.id.juzu_line).setVisibility(View.GONE);
			tv_myQianYue.setVisibility(View.GONE);
			tv_myJuese.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the profile in onResume rather than onCreate picks up values changed while
		// another screen was in front.
		getInfoFromPreference();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 0不知道1男性2女性
	 * 
	 * @param sex
	 * @return
	 */
	public static String getSexStr(int sex) {
		String sex_str = "";
		switch (sex) {
		case 1:
			sex_str = "男";
			break;
		case 2:
			sex_str = "女";
			break;
		default:
			break;
		}
		return sex_str;
	}

	private void getInfoFromPreference() {
		String u_name = SharePreferenceUtil.getU_name(mContext);
		String u_agegroup = SharePreferenceUtil.getU_agegroup(mContext);
		String u_sex = SharePreferenceUtil.getU_sex(mContext);
		String u_header = SharePreferenceUtil.getU_avatar(mContext);

		// The avatar is only requested when a stored address exists; otherwise the image view
		// keeps the look its layout gives it.
		if (TextUtil.isNotNull(u_header)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(u_header, img_header);
		}
		if (TextUtil.isNotNull(u_sex)) {
			tv_sex.setText(u_sex);
		} else {
			// A missing sex or age value hides that view instead of showing empty text.
			tv_sex.setVisibility(View.GONE);
		}
		if (TextUtil.isNotNull(u_agegroup)) {
			tv_age.setText(u_agegroup);
		} else {
			tv_age.setVisibility(View.GONE);
		}
		if (TextUtil.isNotNull(u_name)) {
			tv_username.setText(u_name);
		} else {
			// Without a stored name, a generic username label is shown.
			tv_username.setText("用户名");
		}
	}

	@OnClick({ 2131361992, 2131362264, 2131362271, 2131362267, 2131362266, 2131362273, 2131362265, 2131362274, 2131362269 })
	public void onClick(View view) {
		// Each id maps to one target screen. Note that tv_myJuese opens MyShoucangActorActivity
		// and tv_myShoucang opens MyShoucangUserActivity.
		switch (view.getId()) {
		case R.id.iv_editinfo:
			ActivityUtil.openActivity(PersonalCenterActivity.this, EditPersonalInfomation.class);
			break;
		case R.id.tv_upload:
			ActivityUtil.openActivity(PersonalCenterActivity.this, UploadActivty.class);
			break;
		case R.id.tv_mydashang:
			ActivityUtil.openActivity(PersonalCenterActivity.this, MyDaShangActivity.class);
			break;
		case R.id.tv_mycount:
			ActivityUtil.openActivity(PersonalCenterActivity.this, MyAccountActivity.class);
			break;
		case R.id.img_personal_return:
			finish();
			break;
		case R.id.tv_myQianYue:
			ActivityUtil.openActivity(PersonalCenterActivity.this, MyQianYueActivity.class);
			break;

		case R.id.tv_myJuese:
			ActivityUtil.openActivity(PersonalCenterActivity.this, MyShoucangActorActivity.class);
			break;
		case R.id.tv_myShoucang:
			ActivityUtil.openActivity(PersonalCenterActivity.this, MyShoucangUserActivity.class);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(String strEvent) {
		// "upload_video" sets the btn_upload_002 background and "VIDEO_SUCC" sets btn_upload. Any
		// other string is ignored.
		if ("upload_video".equals(strEvent)) {
			tv_upload.setBackgroundResource(R.drawable.btn_upload_002);
		} else if (strEvent.equals("VIDEO_SUCC")) {
			tv_upload.setBackgroundResource(R.drawable.btn_upload);
		}
	}
}
