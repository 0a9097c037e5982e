/*
 * Hosts four child activities as tabs tagged A to D and switches between them from a radio group
 * rather than the tab host's own indicators. onCreate starts ChatService and calls
 * IMDBAdapter.createDBAdapter before building the tabs, and onDestroy calls the same factory and
 * closes what it returns. Each checked radio button selects one tab tag and resets all four button
 * backgrounds so that only the selected one shows its _02 drawable.
 */
package com.dalmelix;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.midalin.ndkdemo.ChatService;
import com.dalmelix.db.IMDBAdapter;

public class PersonalTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	private Context mContext = PersonalTabActivity.this;
	private TabHost mTabHost;
	private RadioGroup radioGroup;
	private RadioButton btnChat, btnCircle, btnFriend, btnSelf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dalmelix_personal_tab);
		Intent service = new Intent(mContext, ChatService.class);
		startService(service);
		// Runs before initView, so the adapter already exists when adding the first tab makes it
		// current and creates its activity.
		IMDBAdapter.createDBAdapter(mContext);
		initView();

	}
	

	private void initView() {
		btnChat = (RadioButton) findViewById(R.id.radio1);
		btnCircle = (RadioButton) findViewById(R.id.radio2);
		btnFriend = (RadioButton) findViewById(R.id.radio3);
		btnSelf = (RadioButton) findViewById(R.id.radio4);
		mTabHost = getTabHost();
		// The tags A to D are the keys onCheckedChanged switches on, and navigation goes through
		// the radio group rather than these indicators.
		TabHost.TabSpec ts1 = mTabHost.newTabSpec("A").setIndicator("A")
				.setContent(new Intent(this, IMMainActivity.class));
		mTabHost.addTab(ts1);
		TabHost.TabSpec ts2 = mTabHost.newTabSpec("B").setIndicator("B")
				.setContent(new Intent(this, DalmelixCircleActivity.class));
		mTabHost.addTab(ts2);
		TabHost.TabSpec ts3 = mTabHost.newTabSpec("C").setIndicator("C")
				.setContent(new Intent(this, FriendListActivity.class));
		mTabHost.addTab(ts3);
		TabHost.TabSpec ts4 = mTabHost.newTabSpec("D").setIndicator("D")
				.setContent(new Intent(this, PersonalMeActivity.class));
		mTabHost.addTab(ts4);
		// Tab A is shown first. The listener is attached only after this setup, so any check state
		// applied by the layout causes no background swap.
		mTabHost.setCurrentTabByTag("A");
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radio1) {
			mTabHost.setCurrentTabByTag("A");
			btnChat.setBackgroundResource(R.drawable.dalmelix_presonal_liaotian_02);
			btnCircle
					.setBackgroundResource(R.drawable.dalmelix_presonal_weibo_01);
			btnFriend
					.setBackgroundResource(R.drawable.dalmelix_presonal_haoyou_01);
			btnSelf.setBackgroundResource(R.drawable.dalmelix_presonal_wo_01);

		} else if (checkedId == R.id.radio2) {
			mTabHost.setCurrentTabByTag("B");
			btnChat.setBackgroundResource(R.drawable.dalmelix_presonal_liaotian_01);
			btnCircle
					.setBackgroundResource(R.drawable.dalmelix_presonal_weibo_02);
			btnFriend
					.setBackgroundResource(R.drawable.dalmelix_presonal_haoyou_01);
			btnSelf.setBackgroundResource(R.drawable.dalmelix_presonal_wo_01);

		} else if (checkedId == R.id.radio3) {
			mTabHost.setCurrentTabByTag("C");
			btnChat.setBackgroundResource(R.drawable.dalmelix_presonal_liaotian_01);
			btnCircle
					.setBackgroundResource(R.drawable.dalmelix_presonal_weibo_01);
			btnFriend
					.setBackgroundResource(R.drawable.dalmelix_presonal_haoyou_02);
			btnSelf.setBackgroundResource(R.drawable.dalmelix_presonal_wo_01);

		} else if (checkedId == R.id.radio4) {
			mTabHost.setCurrentTabByTag("D");
			btnChat.setBackgroundResource(R.drawable.dalmelix_presonal_liaotian_01);
			btnCircle
					.setBackgroundResource(R.drawable.dalmelix_presonal_weibo_01);
			btnFriend
					.setBackgroundResource(R.drawable.dalmelix_presonal_haoyou_01);
			btnSelf.setBackgroundResource(R.drawable.dalmelix_presonal_wo_02);

		}
	}
	@Override protected void onDestroy() {
		// Goes through the factory again because the activity keeps no reference to the adapter it
		// created in onCreate.
		IMDBAdapter.createDBAdapter(mContext).close();
		super.onDestroy(); } }
