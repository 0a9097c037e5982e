/*
 * Shows upload progress in a grid by listening for "UPLOAD_VIDEO" broadcasts from onCreate until
 * onDestroy. Each broadcast carries a progress value, an id and a map of files. The map replaces
 * the files field and is turned into one UploadBean per key in mUpList. The grid adapter is then
 * created or refreshed from that list.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yixia.weibo.sdk.util.Log;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.UploadAdapter;
import com.lorlarix.qmjy.bean._17show.UploadBean;
import com.lorlarix.qmjy.service.UploadService;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 上传管理
 * 
 */
public class UploadActivty extends BaseActivity implements UploadService.UploadServiceCallBack{

	@ViewInject(R.id.gridView1_upload)
	private GridView mGridView;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;// 左上方的后退
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;

	private Context context;
	private UploadAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		ViewUtils.inject(this);
		context=this;
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"上传管理", tv_global_right, "");
		initReceiver();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收广播
			// 返回上传进度
			double finished = intent.getDoubleExtra("finished", 0);
			int id = intent.getIntExtra("id", 0);
			// If the broadcast has no "files" extra, files becomes null and the grid is not
			// updated for that broadcast.
			files = (Map<String, String>) intent.getSerializableExtra("files");
			if (files != null) {
				Set<String> keys = files.keySet();
				// The list is rebuilt from scratch on every broadcast, so the grid always mirrors
				// the latest map. Each key and its value become one entry.
				mUpList.clear();
				for (String key : keys) {
					UploadBean mBean = new UploadBean(1, key,files.get(key), "fae");
					mUpList.add(mBean);
				}
				ShowView(finished, id);
			}
		}

	};

	/**
	 * 注册一个接受广播的接收器
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("UPLOAD_VIDEO");
		// Registered in onCreate and removed in onDestroy, so broadcasts only reach this screen
		// while it exists.
		registerReceiver(mReceiver, filter);
	}

	private String TAG = this.getClass().getSimpleName();
	private ArrayList<UploadBean> mUpList = new ArrayList<UploadBean>();
	/**
	 * 显示列表
	 * @param progress
	 * @param id
	 */
	private void ShowView(double progress, int id) {
		Log.d(TAG, "id=" + id + "  progress= " + progress);
		try {
			Log.d(TAG,
					"id=" + id + "  map to progress= " + files.get(id + ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		UploadBean bean = new UploadBean();
		bean.setStartId(id + "");
		bean.setProgress(progress + "");
		// The adapter is created on the first broadcast that carries a map. Later broadcasts pass
		// the same mUpList to refreshData.
		if(mAdapter==null){
			mAdapter=new UploadAdapter(context,mUpList);
			mGridView.setAdapter(mAdapter);
		}else{
			mAdapter.refreshData(mUpList);
		}
	}

	/**
	 * Starts as an empty map and is replaced by each broadcast's "files" extra.
	 */
	Map<String, String> files = (HashMap) JsonUtil.sortMapByKey(new HashMap<>());
	
	double fini = 1;

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy to pair with the registration in initReceiver.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void callBack(int startId) {
		android.util.Log.d(TAG, "startId="+startId);
		switch (startId) {
		default:
			break;
		}
	}

}
