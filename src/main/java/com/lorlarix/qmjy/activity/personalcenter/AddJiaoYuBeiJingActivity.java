/*
 * Adds one education-background entry for the current user: a school name, a degree, and
 * enrollment and graduation dates, all sent to the server in a single request. The end-date picker
 * only opens after a start date has been chosen, because the start picker's timestamp is stored in
 * startTime and passed to the end picker. On save, the school and degree are Base64-encoded and
 * the dates are sent as displayed. When the response rst is "0", the string "ADDJIAO" is posted on
 * EventBus and the screen closes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBeiJingBean;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ShowChooseTypePopup;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.DatePopwin;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class AddJiaoYuBeiJingActivity extends BaseActivity{

	@ViewInject(R.id.et_schoolname)
	private EditText et_schoolname;
	
	@ViewInject(R.id.et_xueli)
	private EditText et_xueli;
	
	@ViewInject(R.id.btn_addjiaoyu_save)
	private ImageButton btn_save;
	
	@ViewInject(R.id.tv_starttime)
	private TextView tv_starttime;
	
	@ViewInject(R.id.tv_endtime)
	private TextView tv_endtime;
	
	/**
	 * Milliseconds of the chosen enrollment date. It stays 0 until the start picker confirms, and
	 * the end-date case uses that 0 to refuse to open.
	 */
	private long startTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoyubeijing);
		// Fills the @ViewInject fields and binds the @OnClick method below; it must run after
		// setContentView so the ids resolve.
		ViewUtils.inject(this);
	}
	
	
	@OnClick({R.id.tv_addjiaoyu_back,R.id.tv_starttime,R.id.tv_endtime,R.id.btn_addjiaoyu_save,R.id.et_xueli})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_addjiaoyu_back:
			finish();
			break;
		case R.id.btn_addjiaoyu_save:
			addJiaoYu();
			break;
		// Tapping the degree field opens a type chooser, and the chosen type replaces the field's
		// text.
		case R.id.et_xueli:
			ShowChooseTypePopup showChooseTypePopup = ShowChooseTypePopup.getInstance();
			showChooseTypePopup.show(this, et_xueli, new ShowChooseTypePopup.OnWindowItemClickListener() {
				@Override
				public void onClick(String type) {
					et_xueli.setText(type);
				}
			}, 1);
			break;
		//入学时间
		case R.id.tv_starttime:
			new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					tv_starttime.setText(ToolsUtil.str2stemp3(timeStr, "yyyy-MM-dd", "yyyy-MM-dd"));
					// Dashes are swapped for slashes so the deprecated Date(String) parser accepts
					// the yyyy-MM-dd text; the result is stored as that day's millis in startTime.
					Date tempDate = new Date(tv_starttime.getText().toString().replace("-", "/"));
					startTime = tempDate.getTime();
				}
			},false,0).showAtLocation(btn_save, Gravity.CENTER, 0, 0);
			break;
		case R.id.tv_endtime:
			// A startTime of 0 or less means no start date has been picked yet, so only a toast is
			// shown.
			if(startTime<=0){
				ToastUtils.showMessage("请先选择入学日期");
				return;
			}
			new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					tv_endtime.setText(ToolsUtil.str2stemp3(timeStr, "yyyy-MM-dd", "yyyy-MM-dd"));
				}
			},false,startTime).showAtLocation(btn_save, Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 添加教育背景
	 */
	private void addJiaoYu(){
		String xuexiaoming = TextUtil.CCEncodeBase64(et_schoolname.getText().toString().trim());
		String xueli = TextUtil.CCEncodeBase64(et_xueli.getText().toString().trim());
		// Dates are sent as the plain displayed text, not encoded.
		String rxsj = tv_starttime.getText().toString().trim();
		String bysj = tv_endtime.getText().toString().trim();
		// If any field is empty, no request is made.
		if(TextUtils.isEmpty(bysj) || TextUtils.isEmpty(rxsj) || TextUtils.isEmpty(xueli) || TextUtils.isEmpty(xuexiaoming)){
			ToastUtils.showMessage("请完善信息");
			return ;
		}
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		MyMap m = new MyMap("jiaoyu", "tj");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid",auid);
		
		m.put("xuexiaoming",xuexiaoming);
		m.put("xueli",xueli);
		m.put("rxsj",rxsj);
		m.put("bysj",bysj);
		String url = "http://api.example/ybnapi.php";
		HttpUtil.getHttpUrl(url, m);
		HttpUtil.post(this,MyProgressDialog.MSGType.IS_UPLOAD, url, m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {
				String json_str = arg0.result.toString();
				JiaoYuBeiJingBean bean = new Gson().fromJson(json_str, JiaoYuBeiJingBean.class);
				// The dialog is dismissed before rst is checked, so it closes on either outcome; a
				// non-"0" rst leaves the form open with no message.
				MyProgressDialog.dimessDialog();
				if(bean.getRst().equals("0")){
					// Subscribers elsewhere match this exact string to know an entry was added.
					EventBus.getDefault().post("ADDJIAO");
					AddJiaoYuBeiJingActivity.this.finish();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only the dialog closes, and the filled-in form stays for another try.
				MyProgressDialog.dimessDialog();
			}
		});
	}
	

}
