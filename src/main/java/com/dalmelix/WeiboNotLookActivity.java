/*
 * Shows a grid of the people whose weibo updates the user has chosen not to see, and lets the user
 * add more through the friend chooser. onCreate sets up the title bar and calls initData. initData
 * fetches the list in a queued task and, on the UI thread, builds a reversed list with two marker
 * entries and gives it to a new NotLookAdapter. chooseFriend opens FriendChooseActivity with
 * request code 101, and onActivityResult passes the chosen friends to the adapter's add method.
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
import com.dalmelix.adapter.NotLookAdapter;
import com.dalmelix.bean.NotseeListBean;
import com.dalmelix.model.FriendModel;
import com.dalmelix.model.NotseeModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博不看他 
 *
 */
public class WeiboNotLookActivity  extends BaseActivity{

	private Context mContext;
	private TextView mTextViewTishi;
	private ImageView topLeft;
	private TextView topTitle;
	private GridView gvWeiboBlack;
	private NotLookAdapter adapter;
	private ArrayList<NotseeModel> list;
	private ArrayList<NotseeModel> mlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_black);
		mContext=this;
		gvWeiboBlack=(GridView) findViewById(R.id.gv_weibo_black);
		mTextViewTishi=(TextView) findViewById(R.id.textView_weibao_balck_tishi);
		mTextViewTishi.setText("不看他(她)的任何微博更新");
		
		topTitle=(TextView) findViewById(R.id.dalmelix_top_title);
		topLeft=(ImageView) findViewById(R.id.dalmelix_top_left);
		topTitle.setText("微博不看他");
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
		// A fresh list is made on each load; the UI callback below clears and refills this same
		// instance.
		list = new ArrayList<NotseeModel>();
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				
				// Views are touched only inside the runOnUiThread callback, so the request and
				// parsing stay in execute.
				String json = IMNetUtil.setting_notsee_list(
						mContext, "1",IMSharedUtil.getUserId(mContext),
						IMSharedUtil.getUserSessionId(mContext));
				final NotseeListBean bean = IMParserJson
						.notseeList(json);
				runOnUiThread(new Runnable() {
					public void run() {
						if (bean != null) {
							// A nonzero error code shows nothing and leaves the grid as it was;
							// only a null bean (no parse result) gets the network toast.
							if (bean.getErrcode() == 0) {
									list.clear();
									// Two marker entries with ids "-1" and "-2" go in front of the
									// server entries, so the grid is never empty after a
									// successful load.
									NotseeModel n=new NotseeModel();
									n.setU_id("-1");
									NotseeModel m=new NotseeModel();
									m.setU_id("-2");
									list.add(n);
									list.add(m);
									if (bean.getNotsee() != null) {
										list.addAll(bean.getNotsee());
									}
									mlist=new ArrayList<NotseeModel>();
									// Copies the list in reverse, so the markers end up last:
									// server [A, B] gives list [-1, -2, A, B] and mlist [B, A, -2,
									// -1].
									for (int i = list.size(); i >0; i--) {
										NotseeModel ne=list.get(i-1);
										mlist.add(ne);
									}
									// A new adapter over mlist replaces the old one on every
									// successful load.
									adapter=new NotLookAdapter(mContext,mlist , WeiboNotLookActivity.this);
									gvWeiboBlack.setAdapter(adapter);
								 
							 
							}
						} else {
							Toast.makeText(WeiboNotLookActivity.this,
									"网络访问有问题", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Starts the chooser in choose mode; 101 is the request code onActivityResult matches.
	 */
	public void chooseFriend(){
		Intent it=new Intent(mContext,FriendChooseActivity.class);
		it.putExtra("choose", true);
		startActivityForResult(it, 101);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so any result for request 101 that carries data is
		// passed on.
		if(requestCode==101&&data!=null){
			Bundle bundle=data.getExtras();
			// The chosen friends come back as the "friendList" extra, cast unchecked to a list of
			// FriendModel.
			@SuppressWarnings("unchecked")
			List<FriendModel> bean=(List<FriendModel>) bundle.get("friendList");
			// adapter stays null until the first load succeeds. A result arriving before then is
			// sent through an adapter of its own; the reload after the send builds the shown one.
			if (adapter == null) {
				adapter = new NotLookAdapter(mContext, new ArrayList<NotseeModel>(), WeiboNotLookActivity.this);
			}
			adapter.add(bean);
		}
	}
}
