/*
 * Loads the user's reward records with action "dslb" and shows them in one list. getHeaderTitle,
 * getType and getAdapter are hooks that DaShangToOtherActivity overrides; getData runs from
 * onCreate and uses the overridden values, so one request and one parser serve both directions.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.DaShangToMeAdapterOne;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.DaShangArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.DaShangBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的全部打赏
 */
public class DaShangToMeActivity extends BaseActivity {

	@ViewInject(R.id.lv_dashang_more)
	private ListView lv_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashang_more);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, getHeaderTitle(), tv_global_right, "");
		getData();
	}

	protected String getHeaderTitle() {
		return "我收到的打赏";
	}

	/** 1我打赏的 2我收到的 */
	protected String getType() {
		return "2";
	}

	/**
	 * Chooses the row adapter for this direction of rewards.
	 */
	protected ListAdapter getAdapter(List<DaShangBean> data) {
		return new DaShangToMeAdapterOne(mContext, data);
	}

	private void getData() {
		MyMap m = new MyMap("user", "dslb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("type", getType());
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://portal.example/interface.php", m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				String json = response.result.toString();
				DaShangArrayBean bean = new Gson().fromJson(json, DaShangArrayBean.class);
				if ("0".equals(bean.getRst())) {
					List<DaShangBean> data = new ArrayList<DaShangBean>();
					// A reply exactly equal to this text, whose data holds one empty object,
					// counts as no records; the match is character for character.
					if (!"{\"rst\":\"0\",\"data\":[{}]}".equals(json) && bean.getData() != null) {
						data.addAll(bean.getData());
					}
					// The toast is only a notice: the empty adapter is still set below.
					if (data.isEmpty()) {
						ToastUtils.showMessage("暂无数据");
					}
					lv_more.setAdapter(getAdapter(data));
				} else {
					// A non-zero code goes to identifyJsonCode and the list is left unchanged.
					ActivityUtil.identifyJsonCode(bean.getRst());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage("网络请求失败");
			}
		});
	}
}
