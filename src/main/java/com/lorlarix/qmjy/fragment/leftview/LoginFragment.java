/*
 * Drives the sliding side menu: it switches between a logged-in and a logged-out panel from the
 * stored login state, and it sends menu taps either to new activities or to a replacement of the
 * center frame. It also repaints the avatar when an event-bus string arrives. onCreateView
 * inflates the layout and injects the annotated fields before initView looks up the panels, so
 * initView must run after injection. The panels are refreshed in onResume rather than once, so
 * login or logout done elsewhere shows on return. Among the tab-like entries, the tapped one turns
 * white and selected while the others go grey and deselected.
 */
package com.lorlarix.qmjy.fragment.leftview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.activity.personalcenter.CreateGroupXuQiuActivity;
import com.lorlarix.qmjy.activity.personalcenter.EditPersonalInfomation;
import com.lorlarix.qmjy.activity.personalcenter.PersonalCenterActivity;
import com.lorlarix.qmjy.activity.personalcenter.SettingActivity;
import com.lorlarix.qmjy.activity.personalcenter.ZuoPinJiActivity;
import com.lorlarix.qmjy.fragment.centerview.FindPeopleViewPageFragment;
import com.lorlarix.qmjy.fragment.centerview.FindWorkFragment;
import com.lorlarix.qmjy.fragment.centerview.ViewPageFragment;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.CircleImageView;

import de.greenrobot.event.EventBus;

//侧栏
public class LoginFragment extends Fragment {

	@ViewInject(R.id.head_view)
	private CircleImageView iv_head;
	@ViewInject(R.id.tv_username)
	private TextView tv_username;
	@ViewInject(R.id.tv_username1)
	private TextView tv_username1;
	@ViewInject(R.id.tv_upload_photo)
	private TextView tv_upload_photo;
	@ViewInject(R.id.tv_upload_video)
	private TextView tv_upload_video;
	@ViewInject(R.id.tv_17show)
	private TextView tv_17show;
	@ViewInject(R.id.tv_juzu)
	TextView tv_juzu;
	@ViewInject(R.id.tv_findwork)
	private TextView tv_findwork;
	@ViewInject(R.id.tv_findpeople)
	private TextView tv_findpeople;
	@ViewInject(R.id.tv_userCenter)
	private TextView tv_userCenter1;
	@ViewInject(R.id.tv_myjuzu)
	private TextView tv_myjuzu;
	/**
	 * The two panel containers, looked up by id in initView; haveLogined always makes one visible
	 * and the other gone.
	 */
	private View unLoginView,loginView;
	private View mView;
	private Context mContext;
	/**
	 * The settings icon is shown only while logged in, as set by haveLogined.
	 */
	@ViewInject(R.id.tv_setting)
	private ImageView tv_setting;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_login, null);
		// Binds the @ViewInject fields and the @OnClick handler against mView; initView relies on
		// iv_head and tv_17show already being bound.
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		initView();
		return mView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so avatar events are received for the whole
		// fragment lifetime, not just while the view is on screen.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Re-reads the login flag and profile from SharePreferenceUtil on every call. When
	 * getU_ISDAOYAN returns true, the find-people and my-juzu entries show and both upload entries
	 * hide; when it returns false, the reverse holds.
	 */
	private void haveLogined(){
		if(SharePreferenceUtil.isLogined(getActivity())){
			loginView.setVisibility(View.VISIBLE);
			unLoginView.setVisibility(View.GONE);
			String user_name = SharePreferenceUtil.getU_name(mContext);
			tv_username.setText(user_name);
			ImageLoaderHelper.getImageLoader(mContext).displayImage(SharePreferenceUtil.getU_avatar(mContext), iv_head);
			tv_findpeople.setVisibility(SharePreferenceUtil.getU_ISDAOYAN(mContext) ?View.VISIBLE:View.GONE);
			tv_myjuzu.setVisibility(SharePreferenceUtil.getU_ISDAOYAN(mContext) ?View.VISIBLE:View.GONE);
			tv_upload_photo.setVisibility(SharePreferenceUtil.getU_ISDAOYAN(mContext) ?View.GONE:View.VISIBLE);
			tv_upload_video.setVisibility(SharePreferenceUtil.getU_ISDAOYAN(mContext) ?View.GONE:View.VISIBLE);
			tv_setting.setVisibility(View.VISIBLE);
		}else{
			// Only visibility changes when logged out; any name or avatar set earlier stays in the
			// hidden panel.
			loginView.setVisibility(View.GONE);
			unLoginView.setVisibility(View.VISIBLE);
			tv_setting.setVisibility(View.GONE);
		}
	}
	
	private void toLogin(){
		ActivityUtil.openActivity(getActivity(), LoginActivity.class);
	}
	
	private void initView() {
		tv_setting = (ImageView)mView.findViewById(R.id.tv_setting);
		loginView = mView.findViewById(R.id.ll_login);
		unLoginView = mView.findViewById(R.id.ll_unlogin);
		// The avatar is loaded as soon as the view is built, before onResume runs haveLogined.
		ImageLoaderHelper.getImageLoader(mContext).displayImage(SharePreferenceUtil.getU_avatar(mContext), iv_head);
		// Starts with the 17show entry selected; its text colour changes only on taps.
		tv_17show.setSelected(true);
	}
	@OnClick({R.id.btn_quit_login,R.id.tv_17show,R.id.tv_findwork,
		R.id.tv_findpeople,R.id.tv_juzu,R.id.tv_myjuzu,R.id.btn_to_login,
		R.id.tv_setting,R.id.tv_userCenter,R.id.tv_upload_photo,R.id.tv_upload_video,R.id.tv_xuanxiu_onlineshow})
	public void onClick(View v){
		// Read once per tap. The juzu, my-juzu and upload cases send a logged-out user to
		// LoginActivity instead.
		boolean m = SharePreferenceUtil.isLogined(getActivity());
		switch (v.getId()){
		//退出登陆
		case R.id.btn_quit_login:
			// Clears stored user data, finishes the tracked activities, then starts
			// SlidingActivity anew so the menu is rebuilt in the logged-out state.
			SharePreferenceUtil.removeAllUserInfo(mContext);
			ActivityUtil.closeAllActivities();
			ActivityUtil.openActivity(mContext, SlidingActivity.class);
			break;
			//个人中心
		case R.id.tv_userCenter:
			ActivityUtil.openActivity(getActivity(), PersonalCenterActivity.class);
			// Only three entries are greyed here; tv_juzu, tv_myjuzu and all selected flags keep
			// their previous state.
			tv_17show.setTextColor(Color.parseColor("#a3a3a3"));
			tv_findwork.setTextColor(Color.parseColor("#a3a3a3"));
			tv_findpeople.setTextColor(Color.parseColor("#a3a3a3"));
			break;
			//去登录
		case R.id.btn_to_login:
			toLogin();
			break;
			//17show
		case R.id.tv_17show:
			// A new ViewPageFragment instance is built on each tap. This entry then becomes the
			// only white, selected one.
			changeFragment(new ViewPageFragment());
			tv_17show.setTextColor(Color.parseColor("#FFffff"));
			tv_findwork.setTextColor(Color.parseColor("#a3a3a3"));
			tv_findpeople.setTextColor(Color.parseColor("#a3a3a3"));
			tv_juzu.setTextColor(Color.parseColor("#a3a3a3"));
			tv_myjuzu.setTextColor(Color.parseColor("#a3a3a3"));
			tv_juzu.setSelected(false);
			tv_17show.setSelected(true);
			tv_findwork.setSelected(false);
			tv_findpeople.setSelected(false);
			tv_myjuzu.setSelected(false);
			break;
			//找工作
		case R.id.tv_findwork:
			changeFragment(new FindWorkFragment());
			tv_17show.setTextColor(Color.parseColor("#a3a3a3"));
			tv_findwork.setTextColor(Color.parseColor("#ffffff"));
			tv_findpeople.setTextColor(Color.parseColor("#a3a3a3"));
			tv_juzu.setTextColor(Color.parseColor("#a3a3a3"));
			tv_myjuzu.setTextColor(Color.parseColor("#a3a3a3"));
			tv_myjuzu.setSelected(false);
			tv_17show.setSelected(false);
			tv_findwork.setSelected(true);
			tv_findpeople.setSelected(false);
			tv_juzu.setSelected(false);
			break;
			//找人
		case R.id.tv_findpeople:
			changeFragment(new FindPeopleViewPageFragment());
			tv_17show.setTextColor(Color.parseColor("#a3a3a3"));
			tv_findwork.setTextColor(Color.parseColor("#a3a3a3"));
			tv_findpeople.setTextColor(Color.parseColor("#ffffff"));
			tv_juzu.setTextColor(Color.parseColor("#a3a3a3"));
			tv_myjuzu.setTextColor(Color.parseColor("#a3a3a3"));
			tv_myjuzu.setSelected(false);
			tv_17show.setSelected(false);
			tv_findwork.setSelected(false);
			tv_findpeople.setSelected(true);
			tv_juzu.setSelected(false);
			break;
			//找剧组按钮
		case R.id.tv_juzu:
			if(m){
				Bundle bundle = new Bundle();
				// Both crew entries open the same activity and differ only in the is_daoyan extra,
				// false here and true for my-juzu.
				bundle.putBoolean("is_daoyan", false);
				ActivityUtil.openActivity(getActivity(), CreateGroupXuQiuActivity.class,bundle);
				tv_17show.setTextColor(Color.parseColor("#a3a3a3"));
				tv_findwork.setTextColor(Color.parseColor("#a3a3a3"));
				tv_findpeople.setTextColor(Color.parseColor("#a3a3a3"));
				tv_myjuzu.setTextColor(Color.parseColor("#a3a3a3"));
				tv_juzu.setTextColor(Color.parseColor("#FFffff"));
				tv_juzu.setSelected(true);
				tv_17show.setSelected(false);
				tv_findwork.setSelected(false);
				tv_findpeople.setSelected(false);
				tv_myjuzu.setSelected(false);
			}else{
				toLogin();
			}
			break;
			//我的剧组
		case R.id.tv_myjuzu:
			if(m){
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("is_daoyan", true);
				ActivityUtil.openActivity(getActivity(), CreateGroupXuQiuActivity.class,bundle2);
				tv_17show.setTextColor(Color.parseColor("#a3a3a3"));
				tv_findwork.setTextColor(Color.parseColor("#a3a3a3"));
				tv_findpeople.setTextColor(Color.parseColor("#a3a3a3"));
				tv_juzu.setTextColor(Color.parseColor("#a3a3a3"));
				tv_myjuzu.setTextColor(Color.parseColor("#FFffff"));
				tv_myjuzu.setSelected(true);
				tv_17show.setSelected(false);
				tv_findwork.setSelected(false);
				tv_findpeople.setSelected(false);
				tv_juzu.setSelected(false);
			}else{
				toLogin();
			}
			break;
			//上传照片
		case R.id.tv_upload_photo:
			if(m){
				Intent intent4 = new Intent(mContext,EditPersonalInfomation.class);
				intent4.putExtra("location_center", true);
				mContext.startActivity(intent4);
			}else{
				toLogin();
			}
			break;
		case R.id.tv_upload_video:
			if(m){
				Bundle bun4 = new Bundle();
				bun4.putString("TYPE_JYX", "myself");
				ActivityUtil.openActivity(mContext, ZuoPinJiActivity.class,bun4);
			}else{
				toLogin();
			}
			break;
			//在线选秀
		case R.id.tv_xuanxiu_onlineshow:
			// Shows a toast and opens nothing.
			ToastUtils.showMessage("敬请期待");
			break;
			//设置
		case R.id.tv_setting:
			ActivityUtil.openActivity(mContext, SettingActivity.class);
			break;
		}
	}
	/**
	 * Calls ViewPageFragment.toggle() first, then replaces the center frame through a transaction
	 * taken from SlidingActivity and commits it at once, so the previous center fragment is
	 * replaced on every call.
	 */
	private void changeFragment(Fragment fragment){
		ViewPageFragment.toggle();
		FragmentTransaction transaction1 = SlidingActivity.getFragmentTransaction();
		transaction1.replace(R.id.center_frame, fragment);
		transaction1.commit();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Running this on resume lets the panels follow login state changed in other activities.
		haveLogined();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Only the "update_avatar" string has an effect: it reloads the stored avatar URL into
	 * iv_head. Any other posted String is ignored.
	 */
	public void onEventMainThread(String result) {
		if ("update_avatar".equals(result)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(SharePreferenceUtil.getU_avatar(mContext), iv_head);
		}
	}
	
}
