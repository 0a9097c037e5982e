/*
 * Lets the user pick a region from a drop-down popup and saves it to the user's profile on the
 * server. onCreate builds the popup with a click listener, and the popup is first shown from
 * onWindowFocusChanged, anchored under the header. Picking a region posts its code in a
 * "user"/"chginfo" request. When the reply's rst is "0", the activity returns result code 4355
 * carrying the region name looked up in FileUtil.regionMap, then finishes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.SelectRegionPopWin;

/**
 * 选择城市1
 */
public class SelectCityActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.global_header)
	private View global_header;
	
	private SelectRegionPopWin mCityPopWin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "地区", null, null);
		mCityPopWin = new SelectRegionPopWin(SelectCityActivity.this, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup's adapter items are cast to FileUtil.Region, so whatever list the
				// popup shows must hold Region objects or this cast throws.
				FileUtil.Region city = (FileUtil.Region) parent.getItemAtPosition(position);
				updateMyBaseInfomation(city.getCode());
			}
		});
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The popup is shown here rather than in onCreate because the header must be attached to a
		// window before it can anchor a drop-down. The isShowing check stops a second show each
		// time focus returns to the window.
		if(!mCityPopWin.isShowing()){
			mCityPopWin.showAsDropDown(global_header);
		}
	}
	
	private void updateMyBaseInfomation(String regionCode) {
		// A null or empty code sends nothing, and the activity stays open with the popup.
		if(TextUtil.isNotNull(regionCode)) {
			MyMap m = new MyMap("user","chginfo");
			String auid = SharePreferenceUtil.getU_oauth(mContext);	
			m.put("usrid",SharePreferenceUtil.getU_id(mContext));
			m.put("auid", auid);
			m.put("chengshi", regionCode);
			HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", m);
			HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING, "http://api.service.example/ybnapi.php", m, new RequestCallBack<Object>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					MyProgressDialog.dimessDialog();
					Toast.makeText(SelectCityActivity.this, "地区保存失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<Object> info) {
					// The reply is parsed and its rst handed to identifyJsonCode for every code.
					// Only rst "0" closes the screen; any other code leaves the activity and popup
					// in place.
					UserBean mUserBean = new Gson().fromJson(info.result.toString(), UserBean.class);
					ActivityUtil.identifyJsonCode(mUserBean.getRst());
					MyProgressDialog.dimessDialog();
					if (mUserBean.getRst().equals("0")) {
						Intent intent = new Intent();
						// The name is looked up by the chengshi value the server sends back, not
						// by the code that was posted.
						intent.putExtra("content", FileUtil.regionMap.get(mUserBean.getChengshi()));
						setResult(4355, intent);
						finish();
					}
				}
			});
		}
	}
}
