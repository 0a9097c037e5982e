/*
 * Dialog for the first step of adding experience: it fetches the user's crew list from the server,
 * lets the user pick one crew, and hands the chosen DataArrayBean to the role dialog. onCreate
 * builds the views, starts the request and wires the clicks. The list's item click fills jzid,
 * arrayBean and the label, and the next-step button reads them.
 */
package com.lorlarix.qmjy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity;
import com.lorlarix.qmjy.adapter.GroupNameAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.SearchJuZuByConditionListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 添加经验的对话框啊
 */
public class AddJingYan_JuZu_Dialog extends Dialog implements
		View.OnClickListener {

	private TextView tv_addJuzu;
	private TextView tv_xyb;
	private TextView tv_quxiao;
	private TextView tv_name;
	private ListView lv_shuju;
	private Context mContext;
	/**
	 * Null until the request succeeds with rst "0". The list has no adapter before then, so item
	 * clicks cannot reach it earlier.
	 */
	private List<DataArrayBean> data;
	private SearchJuZuByConditionListBean searBean;
	private DataArrayBean arrayBean;
	private String jzid;

	public AddJingYan_JuZu_Dialog(Context context) {
		super(context, R.style.main_pop_menu_dialog);
		mContext = context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_juzu, null);
		setContentView(view);
		initView();
		initData();
		addListener();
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
		lv_shuju.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The label doubles as the selection flag checked by the next-step button; for
				// example, picking crew X makes it "已选择 :X剧组".
				tv_name.setText("已选择 :" + TextUtil.CCDecodeBase64(data.get(arg2).getTitle()) + "剧组");
				jzid = data.get(arg2).getJzid();
				arrayBean = data.get(arg2);
			}
		});
		
	}

	private void initData() {
		HashMap<String, Object> m = new MyMap("juzu", "qblb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("usr", SharePreferenceUtil.getU_id(mContext));
		HttpUtil.getHttpUrl("http://api.sample.example/api.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
				"http://api.sample.example/api.php", m, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String  json_str = responseInfo.result.toString();
						searBean = new Gson().fromJson(json_str, SearchJuZuByConditionListBean.class);
						// The progress dialog is closed on both success and failure, so a failed
						// request does not leave it showing.
						MyProgressDialog.dimessDialog();
						ActivityUtil.identifyJsonCode(searBean.getRst());
						// Only rst "0" fills the list, and any other code leaves it empty after
						// identifyJsonCode has seen it.
						if(searBean.getRst().equals("0")){
							data = searBean.getData();
							GroupNameAdapter adapter = new GroupNameAdapter(mContext, data);
							lv_shuju.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView2_new_juzu:
			// 添加剧组
			ActivityUtil.openActivity(mContext, AddJuZuActivity.class);
			break;
		case R.id.textView3_quxiao:
			dismiss();
			break;
		case R.id.textView4_xiayibu:
			// Stays put while the label is still exactly the bare prefix, that is, until an item
			// has been picked. After a pick it passes the chosen crew on and closes this dialog.
			if(!tv_name.getText().toString().equals("已选择 :")){
				AddJingYan_JueSe_Dialog dialog = new AddJingYan_JueSe_Dialog(mContext,arrayBean);
				dialog.show();
				dismiss();
			}
			break;
		}

	}

}
