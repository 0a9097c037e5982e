/*
 * Manages the list of people whose V posts the user hides, with add and remove. onStart calls
 * initData, so the list reloads each time the screen becomes visible, including after returning
 * from the friend chooser. The add button opens FriendChooseActivity, and the returned ids go to
 * noSeeAdd. The delete button puts the adapter in check mode and shows the confirm button, which
 * joins the checked ids for noSeeDel. Both requests reload the list through initData when they
 * succeed. mList is shared: each load sets it, and confirm reads the checked flags from it.
 */
package com.dalmelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.NoSeeListAdapter;
import com.dalmelix.bean.NotseeListBean;
import com.dalmelix.bean.WeiboInfoBean;
import com.dalmelix.model.NotseeModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

/**
 * 
 *	微博设置不看他界面 
 */
public class WeiboSeeActivity extends BaseActivity  implements View.OnClickListener{

	
	private ListView mListView;
	private Button topLeft;
	private TextView topTitle;
	private Button topRight;
	
	private ImageView mAdd;
	private ImageView mDel;
	
	private TextView mMsg;
	
	private NoSeeListAdapter adapter;
	
	/**
	 * Holds the same models the adapter shows, so confirm reads the checked state the user set in
	 * the list.
	 */
	public ArrayList<NotseeModel> mList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_hei_layout);
		mContext=this;
		//网络
		checkNet(mContext , findViewById(R.id.layout_head_tips));
		topTitle=(TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("V贴不看他");
		topLeft=(Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setText("取消");
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		
		topRight=(Button) findViewById(R.id.dalmelix_top_right);
		topRight.setText("确定");
		topRight.setOnClickListener(this);
		
		mAdd=(ImageView) findViewById(R.id.weibo_add);
		mDel=(ImageView) findViewById(R.id.weibo_del);
		
		mMsg=(TextView) findViewById(R.id.weibo_msg);
		mMsg.setText("把某个球友放到这里,你将看不到他(她)的任何V帖更新.");
		
		
		mAdd.setOnClickListener(this);
		mDel.setOnClickListener(this);
		
		mListView=(ListView) findViewById(R.id.hei_list);
		
	}
	@Override
	protected void onStart() {
		// Loading here rather than in onCreate refreshes the list whenever the activity returns to
		// the foreground.
		initData();
		super.onStart();
	}
	
	
	private void initData() {
		// Shows the loading overlay; the UI callback hides it before showing the list or a
		// message.
		setLoadingShow(true, true, null, null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int arg0) {
			}
			@Override
			public void execute() {
				// Unlike the request in WeiboNotLookActivity, this one passes null for the session
				// argument.
				String result = IMNetUtil.  setting_notsee_list(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), null);
				final NotseeListBean bean = IMParserJson.notseeList(result);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						setLoadingShow(false, false, null, null);
						if(null!=bean&&bean.getErrcode()==0){
							// Success with no list shows data_null without a retry action; adapter
							// and mList keep the values from any earlier load.
							if(null==bean.getNotsee()){
								//没有数据
								setLoadingShow(true, false, IMToolsUtil.data_null, null);
								return;
							}
							mList=bean.getNotsee();
							adapter=new NoSeeListAdapter(mContext,mList);
							mListView.setAdapter(adapter);
						}else{
							// A null bean or a nonzero error code shows connect_error, and tapping
							// it runs initData again.
							setLoadingShow(true, false, IMToolsUtil.connect_error, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									initData();
								}
							});
						}
						
					}
				});
			}
		});
	}
	
	/**
	 * Sends the id string as received from the chooser; on success it toasts and reloads, and on
	 * failure it toasts and leaves the list unchanged.
	 */
	private void noSeeAdd(final String id) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int arg0) {
				
			}
			
			@Override
			public void execute() {
				String result = IMNetUtil.setting_notsee(mContext,
						IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), id,
						null);
				final WeiboInfoBean bean = IMParserJson
						.weiboInfo(result);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (bean != null && bean.getErrcode() == 0) {
							Toast.makeText(mContext, "设置成功",
									Toast.LENGTH_SHORT).show();
							initData();
						} else {
							Toast.makeText(mContext, "设置失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	/**
	 * Same flow as noSeeAdd but uses the cancel request; success reloads the list so removed
	 * entries disappear.
	 */
	private void noSeeDel(final String id) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int arg0) {
				
			}
			
			@Override
			public void execute() {
				String result = IMNetUtil.setting_notsee_cancel(mContext,
						IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), id,
						null);
				final WeiboInfoBean bean = IMParserJson
						.weiboInfo(result);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (bean != null && bean.getErrcode() == 0) {
							Toast.makeText(mContext, "取消成功",
									Toast.LENGTH_SHORT).show();
							initData();
						} else {
							Toast.makeText(mContext, "取消失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.dalmelix_top_left){
			finish();
		}else if(v.getId()==R.id.dalmelix_top_right){
			// 删除
			
			if(adapter!=null){
				
				// Joins the checked u_ids with commas, the first without a prefix: checked ids 7
				// and 9 give "7,9". With none checked, the empty string is still sent.
				String ids="";
				boolean isOk=false;
				for (int i = 0; i < mList.size(); i++) {
					if(mList.get(i).isChecked()){
						if(!isOk){
							isOk=true;
							ids=mList.get(i).getU_id();
						}else{
							ids+=","+mList.get(i).getU_id();
						}
					}
				}
				noSeeDel(ids);
				
				// Leaves check mode and hides the confirm button at once, before the server
				// answers.
				adapter.setChooice(false);
				topRight.setVisibility(View.GONE);
			}
			
			
		}else if(v.getId()==R.id.weibo_add){
			// 添加
			Intent it=new Intent();
			it.setClass(mContext, FriendChooseActivity.class);
			it.putExtra("choose", true);
			it.putExtra("resultCode", 220);
			// onActivityResult matches on the result code 220, not this request code, so the
			// chooser must finish with 220.
			startActivityForResult(it, 220);
		}else if(v.getId()==R.id.weibo_del){
			// 删除
			if(adapter!=null){
				adapter.setChooice(true);
				topRight.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 220 triggers an add; the "ids" extra is sent unchanged.
		if(resultCode==220){
			String ids=data.getStringExtra("ids");
			noSeeAdd(ids);
		}
	}
	
	
}
