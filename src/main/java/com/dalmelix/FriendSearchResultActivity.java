/*
 * Shows the users found by a friend search. onCreate checks the network and reads the result list
 * passed in the starting Intent under "resList". It then looks up the views in initView and gives
 * the list to a FriendSearchResultAdapter. The header's back control only closes the screen.
 */
package com.dalmelix;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.adapter.FriendSearchResultAdapter;
import com.dalmelix.model.UserModel;

import java.util.ArrayList;

/**
 *好友搜索结果 
 */
public class FriendSearchResultActivity extends BaseActivity{
	private Context mContext;
	
	private TextView topTitle;
	private ImageView topLeft;
	private ListView lvSearchResult;
	
	private ArrayList<UserModel> searchList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_friend_search_result);
		
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		
		// The cast is unchecked, and if no "resList" extra was sent, searchList is null when it
		// reaches the adapter.
		searchList = (ArrayList<UserModel>) getIntent().getSerializableExtra("resList");
		
		initView();
		
		// This must come after initView, because lvSearchResult is only assigned there.
		lvSearchResult.setAdapter(new FriendSearchResultAdapter(searchList, mContext, this));
	}
	
	private void initView() {
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("查询结果");
		topLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lvSearchResult = (ListView) findViewById(R.id.lv_friend_search_res);
	}

}
