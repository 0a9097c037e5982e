/*
 * Shows a user's profile header and a grid of video entries. initData reads the extras TYPE_JYX
 * and JYX_USR. The value "other" shows another user's collection with the two-argument adapter,
 * and any other value uses the three-argument adapter with true. It then posts a getinfo request;
 * when rst is "0", the callback fills in the profile fields and appends the returned videos to
 * mList, which the adapter shares. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. String events either reload the avatar or remove a video by id.
 * Tapping an entry opens ZuoPingJiXiangQing unless it is flagged or has no link.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.ZuoPinJiAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.bean.personalcenter.ShiPinBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.CircleImageView;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作品集个人作品集合,用来显示视频列表
 * 
 */
public class ZuoPinJiActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * The same list instance is handed to the adapter and never reassigned, so changing it and
	 * then calling notifyDataSetChanged updates the grid.
	 */
	private ArrayList<ShiPinBean> mList = new ArrayList<ShiPinBean>();
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.img_17show_user)
	public CircleImageView iv_touxiang;
	@ViewInject(R.id.tv_17show_nickname)
	public TextView tv_nickname;
	@ViewInject(R.id.tv_17show_sex)
	public TextView tv_sex;
	@ViewInject(R.id.tv_17show_address)
	public TextView tv_address;
	@ViewInject(R.id.tv_17show_age)
	public TextView tv_age;
	@ViewInject(R.id.tv_17show_professional)
	public TextView tv_professional;

	public Context context;
	@ViewInject(R.id.GV_myshow)
	private GridView mGv_myshow;
	private ZuoPinJiAdapter mAdapter;
	public UserBean userBean;
	String name;

	@ViewInject(R.id.sv_index)
	private ScrollView scrollView;

	/**
	 * 作品集类型,不同类型使用不同的适配器
	 */
	private String type;
	private String usr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_show);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(ZuoPinJiActivity.this, tv_global_left, null,
				tv_global_title, "我的视频集", tv_global_right,"null");
		context = this;

		// EventBus delivers posted String events to the public onEventMainThread method on the
		// main thread. This registration must be matched by the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initData();
		addListener();
	}

	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// type decides the title, the adapter constructor and whether usr is sent. Any value other
		// than "other" takes the "my" path.
		type = bundle.getString("TYPE_JYX");
		usr = bundle.getString("JYX_USR");
		
		if ("other".equals(type)) {
			tv_global_title.setText("作品集");
			mAdapter = new ZuoPinJiAdapter(ZuoPinJiActivity.this, mList);
		}else{
			tv_global_title.setText("我的视频集");
			mAdapter = new ZuoPinJiAdapter(ZuoPinJiActivity.this, mList,true);
		}
		mGv_myshow.setAdapter(mAdapter);

		HashMap<String, Object> m = new MyMap("user", "getinfo");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// Only "other" adds the target usr; "myself" and every other value send no extra
		// parameter.
		if ("other".equals(type)) {
			m.put("usr", usr);
		} else if ("myself".equals(type)) {

		}

		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String json_str = responseInfo.result.toString();
						userBean = new Gson().fromJson(json_str,
								UserBean.class);

						MyProgressDialog.dimessDialog();
						// identifyJsonCode receives rst on every parsed response, before the "0"
						// check.
						ActivityUtil.identifyJsonCode(userBean.getRst());
						if (userBean.getRst().equals("0")) {
							name = userBean.getXingming();
							// The name goes through TextUtil.CCDecodeBase64 for the nickname. Only
							// for "other" is it also used as the title prefix, followed by "的作品集".
							if (TextUtil.isNotNull(name)) {
								tv_nickname.setText(TextUtil
										.CCDecodeBase64(name));
								if ("other".equals(type)) {
									tv_global_title.setText(TextUtil
											.CCDecodeBase64(name) + "的作品集");
								}
							}
							int sex = userBean.getXingbie();
							// Codes 0, 1 and 2 map to labels; any other code leaves the sex text
							// empty.
							String sex_str = getSexStr(sex);
							tv_sex.setText(sex_str);

							String city = userBean.getChengshi();
							if (TextUtil.isNotNull(city)) {
								// The city value is a key into FileUtil.regionMap. A key that is
								// not in the map yields null, which the TextView shows as empty.
								tv_address.setText(FileUtil.regionMap.get(city));
							} else {
								tv_address.setText("暂无");
							}

							String ageGroup = userBean.getAgegroup();
							tv_age.setText(TextUtils.isEmpty(ageGroup) ? "未编辑"
									: ageGroup);

							ImageLoaderHelper.getImageLoader(context)
									.displayImage(
											TextUtil.CCDecodeBase64(userBean
													.getTouxiang_lj()),
											iv_touxiang);

							// Only role 1 shows "剧组负责人"; every other role shows "演员".
							if (userBean.getUser_role() == 1) {
								tv_professional.setText("剧组负责人");
							} else {
								tv_professional.setText("演员");
							}

							ArrayList<ShiPinBean> shipin = userBean
									.getShipin();
							// The videos count as present only when the list is non-empty and its
							// first entry has a non-null biaoti. They are appended to mList, not
							// replacing it.
							if (shipin != null && !shipin.isEmpty()
									&& TextUtil.isNotNull(shipin.get(0).getBiaoti())
									) {

								mList.addAll(shipin);
								mAdapter.notifyDataSetChanged();
							} else {
								ToastUtils.showMessage("暂无数据");
								if(mList != null){
									// Otherwise the list is cleared and a single blank ShiPinBean
									// is inserted, so the grid shows one placeholder cell.
									mList.clear();
									mList.add(0, new ShiPinBean());
								}
								if(mAdapter != null){
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						MyProgressDialog.dimessDialog();
					}
				});

	}

	/**
	 * Example: getSexStr(2) returns "女", and getSexStr(5) matches no case and returns "".
	 */
	public static String getSexStr(int sex) {

		String sex_str = "";

		switch (sex) {
		case 0:
			sex_str = "保密";
			break;
		case 1:
			sex_str = "男";
			break;
		case 2:
			sex_str = "女";
			break;
		}

		return sex_str;
	}

	private void addListener() {
		mGv_myshow.setOnItemClickListener(this);
	}

	// GridView项单击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item at this position is cast to ShiPinBean.
		ShiPinBean rb = (ShiPinBean) parent.getItemAtPosition(position);
		// A shenhe_jg of "1" only shows a toast. Otherwise the entry needs a non-empty shipin_lj,
		// and taps on entries without one are ignored.
		if ("1".equals(rb.getShenhe_jg())) {
			Toast.makeText(getApplicationContext(), "视频审核暂未通过",
					Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(rb.getShipin_lj())) {
			// 传递视频ID，用户ID，跳转到视频详情页面
			Bundle b = new Bundle();
			// id and usrid are parsed as ints. is_me is true for every type except "other".
			b.putInt("video_id", Integer.parseInt(rb.getId()));
			b.putInt("usrid", Integer.parseInt(rb.getUsrid()));
			b.putBoolean("is_me", !"other".equals(type));
			ActivityUtil.openActivity(ZuoPinJiActivity.this,
					ZuoPingJiXiangQing.class, b);
		}

	}

	// 删除视频和修改视频之后定义的事件，要在activity销毁时取消
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so the destroyed activity stops receiving events.
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(String str) {
		// "update_avatar" reloads the header image from the avatar value stored in
		// SharedPreferences.
		if ("update_avatar".equals(str)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(
					SharePreferenceUtil.getU_avatar(mContext),
					iv_touxiang);
		} else if (str.startsWith("success")) {
			// Expects "success/<id>", where the text after the first slash is trimmed; for
			// example, "success/ 42" gives "42". Only the first mList entry with that id is
			// removed before the grid is refreshed.
			String id = str.split("/")[1].trim();
			try {
				for (int i = 0; i < mList.size(); i++) {
					if (id.equals(mList.get(i).getId())) {
						mList.remove(i);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
