/*
 * Shows a grid built from the post block list of the signed-in user. initData fetches and parses
 * that list in the background, then on the UI thread builds a list of two marker entries plus the
 * fetched users. It reverses that list and hands it to a new BlackAdapter, which also receives
 * this activity. chooseFriend opens the friend picker with request code 101, and onActivityResult
 * passes the picked friends to the adapter's add.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.BlackAdapter;
import com.dalmelix.bean.BlackListBean;
import com.dalmelix.model.BlackModel;
import com.dalmelix.model.FriendModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiboBlackActivity extends BaseActivity {

	private GridView gvWeiboBlack;
	private ImageView topLeft;
	private TextView topTitle;
	private Context mContext;
	private BlackAdapter adapter;
	private ArrayList<BlackModel> list;
	private ArrayList<BlackModel> mlist;
	private TextView mTextViewTishi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_weibo_black);
		mContext = this;
		gvWeiboBlack = (GridView) findViewById(R.id.gv_weibo_black);
		mTextViewTishi = (TextView) findViewById(R.id.textView_weibao_balck_tishi);
		mTextViewTishi.setText("不让他(她)看我的任何微博更新");
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		topTitle.setText("微博黑名单");
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}

	public void initData() {

		// A new list is made on every call before the task is queued, so the task fills the list
		// of the call that started it.
		list = new ArrayList<BlackModel>();
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			private String jsonData;// 服务器返回的json数据
			private BlackListBean bean;

			@Override
			public void onTaskNumChanged(int taskNumber) {

			}

			@Override
			public void execute() {
				jsonData = IMNetUtil.setting_black_list(mContext, "1", IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserSessionId(mContext));
				bean = IMParserJson.blackList(jsonData);
				runOnUiThread(new Runnable() {
					public void run() {
						// A null bean shows a network toast, while a parsed bean with a nonzero
						// errcode leaves the grid unchanged and shows no message.
						if(bean != null){
							if(bean.getErrcode() == 0){
								list.clear();
								// Two marker entries with ids "-1" and "-2" go ahead of the
								// fetched users; they carry no other data and reach BlackAdapter
								// mixed with the real entries.
								BlackModel bmm = new BlackModel();
								bmm.setU_id("-1");
								BlackModel bmms = new BlackModel();
								bmms.setU_id("-2");
								list.add(bmm);
								list.add(bmms);
								// When the server returns no block list, the grid still gets the
								// two marker entries.
								if (bean.getBlack() != null) {
									list.addAll(bean.getBlack());
								}
								mlist = new ArrayList<BlackModel>();
								// Copies the list in reverse so the markers end up last: fetched
								// [A, B] gives list [-1, -2, A, B] and mlist [B, A, -2, -1].
								for (int i = list.size(); i >0; i--) {
									mlist.add(list.get(i-1));
								}
								// Every successful load builds a new adapter and replaces any
								// earlier one on the grid, including one made in onActivityResult.
								adapter = new BlackAdapter(mContext, mlist,WeiboBlackActivity.this);
								gvWeiboBlack.setAdapter(adapter);
							}
						}else{
							Toast.makeText(WeiboBlackActivity.this, "网络访问有问题", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/**
	 * Request code 101 must match the check in onActivityResult, and the picker is started with
	 * its "choose" extra set to true.
	 */
	public void chooseFriend(){
		Intent i = new Intent(mContext, FriendChooseActivity.class);
		i.putExtra("choose", true);
		startActivityForResult(i, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(requestCode == 101){
    		// A result that comes back with no intent is ignored; otherwise the picked friends are
    		// read from the "friendList" extra.
    		if(data != null){
    			@SuppressWarnings("unchecked")
				List<FriendModel> mChoosedGroup = (List<FriendModel>) data.getExtras().get("friendList");
    			// adapter stays null until the first load succeeds. A result arriving before then is
    			// sent through an adapter of its own; the reload after the send builds the shown one.
    			if (this.adapter == null) {
    				this.adapter = new BlackAdapter(mContext, new ArrayList<BlackModel>(), WeiboBlackActivity.this);
    			}
    			this.adapter.add(mChoosedGroup);
    		}
    	}
    }
}
