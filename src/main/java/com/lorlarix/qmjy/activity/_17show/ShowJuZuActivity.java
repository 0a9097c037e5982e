/*
 * The first step of a two-screen picker, shown as a dialog-style screen, for choosing one of the
 * user's crews. initData posts a "juzu"/"qblb" request with the stored user id and oauth value and
 * puts the returned list into a GroupNameAdapter. It runs again whenever the String event
 * "addJuZuSuccess" arrives on EventBus. The Next button needs tv_name to hold text. It then sends
 * the entry of data at index number to ShowJueSeActivity and closes this screen.
 */
package com.lorlarix.qmjy.activity._17show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity;
import com.lorlarix.qmjy.adapter.GroupNameAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.SearchJuZuByConditionListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * select juzuAndjuser.
 */
public class ShowJuZuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Public static, so code outside this class can reach it. Each onCreate assigns it the newest
	 * instance's view.
	 */
	public static TextView tv_name;
	private TextView tv_addJuzu;
	private TextView tv_xyb;
	private TextView tv_quxiao;
	private ListView lv_shuju;
	private Context mContext;
	/**
	 * Public static and starts at 1. It keeps its value across instances and is used as the index
	 * into data.
	 */
	public static int number=1;
	private List<DataArrayBean> data;
	private SearchJuZuByConditionListBean searBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the window feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_juzu);
		mContext = this;
		// Registered here and unregistered in onDestroy, so events only arrive while this screen
		// exists.
		EventBus.getDefault().register(this);
		initView();
		initData();
		addListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Under EventBus naming rules this runs on the main thread for every posted String. Only
	 * "addJuZuSuccess" triggers a reload.
	 */
	public void onEventMainThread(String objectEvent) {
		if ("addJuZuSuccess".equals(objectEvent)) {
			initData();
		}
	}

	private void initView() {
		tv_addJuzu = (TextView) findViewById(R.id.textView2_new_juzu);
		tv_xyb = (TextView) findViewById(R.id.textView4_xiayibu);
		tv_quxiao = (TextView) findViewById(R.id.textView3_quxiao);
		tv_name = (TextView) findViewById(R.id.porint);
		lv_shuju = (ListView) findViewById(R.id.listView1_shuju);
	}

	private void addListener() {
		tv_addJuzu.setOnClickListener(this);
		tv_xyb.setOnClickListener(this);
		tv_quxiao.setOnClickListener(this);
	}

	private void initData() {
		HashMap<String, Object> m = new MyMap("juzu", "qblb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// "usr" and "usrid" both carry the stored user id.
		m.put("usr", SharePreferenceUtil.getU_id(mContext));
		HttpUtil.getHttpUrl("http://api.app.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.app.example/ybnapi.php",
				m, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> respInfo) {
						String json_str = respInfo.result.toString();
						Gson gson = new Gson();
						searBean = gson.fromJson(json_str,
								SearchJuZuByConditionListBean.class);
						MyProgressDialog.dimessDialog();
						ActivityUtil.identifyJsonCode(searBean.getRst());
						// On any code other than "0" the list keeps its previous contents.
						if (searBean.getRst().equals(0+"")) {
							data = searBean.getData();
							// A new adapter is built on every load, so it replaces the rows shown
							// before.
							GroupNameAdapter adapter = new GroupNameAdapter(
									mContext, data);
							lv_shuju.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView2_new_juzu:
			ActivityUtil.openActivity(mContext, AddJuZuActivity.class);
			break;
		case R.id.textView4_xiayibu:
			if (TextUtils.isEmpty(tv_name.getText().toString())) {
				ToastUtils.showMessage("您还没有选择剧组");
			} else {
				Bundle bun = new Bundle();
				// Requires data to be loaded and number to be a valid index. The receiver reads
				// the values back under the keys "juese" and "juzuNumber".
				bun.putSerializable("juese", data.get(number));
				bun.putInt("juzuNumber", number);
				ActivityUtil.openActivity(mContext, ShowJueSeActivity.class,
						bun);
				// Closes this step. ShowJueSeActivity's previous button opens a new instance of
				// it.
				finish();
			}
			break;
		case R.id.textView3_quxiao:
			finish();
			break;
		}
	}
}
