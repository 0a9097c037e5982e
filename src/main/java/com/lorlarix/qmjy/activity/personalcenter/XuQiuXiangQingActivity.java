/*
 * Shows a ViewPager holding one ActorFragment for the jzid received under the extra key "bean",
 * under a header with a grey right-hand button. onCreate injects the views and sets the header,
 * reads jzid, then builds the pager. MyAdapter gives every fragment a Bundle containing jzid. The
 * right-hand button opens AddActorActivity or UploadIDCardActivity depending on currentPage,
 * passing jzid to either one.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.personalcenter.ActorFragment;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class XuQiuXiangQingActivity extends FragmentActivity {
	@ViewInject(R.id.tab_viewpager)
	private ViewPager mPager;

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.tv_global_right)
	public TextView tv_global_right;
	int position ;
	@ViewInject(R.id.tv_xuqiu_actor)
	private TextView tv_actor;
	private Context mContext;
	private MyAdapter mAdapter;
	private String jzid;
	List<View> pagers = new ArrayList<View>();
	LayoutInflater mLayoutInflater = null;
	int screenW = 0;
	// 初始化pager页面
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuqiuxiangqing);
		ViewUtils.inject(this);
		mLayoutInflater = LayoutInflater.from(this);

		ActivityUtil.setHeader(XuQiuXiangQingActivity.this, tv_global_left,
				null, tv_global_title, "剧组需求", tv_global_right, "| 添加");
		// Assumes the launching Intent has extras; jzid is read from the key "bean", not "jzid".
		Bundle b = this.getIntent().getExtras();
		jzid = b.getString("bean");
		tv_global_right.setTextColor(Color.GRAY);
		screenW = getWindowManager().getDefaultDisplay().getWidth();
		initViewPager();
		initImageView();
	}

	/**
	 * Bound by the xUtils annotation when ViewUtils.inject runs in onCreate.
	 */
	@OnClick({ R.id.tv_global_right })
	public void OnClick(View v) {
		switch (v.getId()) {

		case R.id.tv_global_right:
			// Page 0 opens AddActorActivity and page 1 opens UploadIDCardActivity. Both receive
			// jzid under "jzid", and any other value does nothing.
			if (currentPage == 0) {// 演员需求
				Bundle b = new Bundle();
				b.putString("jzid", jzid);
				ActivityUtil.openActivity(XuQiuXiangQingActivity.this,
						AddActorActivity.class,b);
			} else if (currentPage == 1) {// 其他请求
				Bundle b = new Bundle();
				b.putString("jzid", jzid);
				ActivityUtil.openActivity(XuQiuXiangQingActivity.this,
						UploadIDCardActivity.class,b);
			}
			break;
		default:
			break;
		}

	}

	private int offset = 0;
	private int imgWidth = 0;

	private void initImageView() {
	}

	private int currentPage = 0;

	/**
	 * pagerItemList has to be filled before setAdapter, because the pager reads getCount from its
	 * size.
	 */
	private void initViewPager() {
		ActorFragment page1 = new ActorFragment();
		pagerItemList.add(page1);
		mContext = this;
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new MyPageChangeListener1());
	}

	public class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count follows pagerItemList, which holds one fragment here.
			return pagerItemList.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// A position beyond the list falls back to the first fragment.
			if (position < pagerItemList.size()) {
				fragment = pagerItemList.get(position);
			} else {
				fragment = pagerItemList.get(0);
			}
			// Each call attaches a new arguments Bundle holding jzid, which the fragment can read
			// back from its arguments.
			Bundle b = new Bundle();
			b.putString("jzid", jzid);
			fragment.setArguments(b);
			return fragment;

		}

	}

	/**
	 * All three callbacks are empty, so page changes have no effect on this activity.
	 */
	private class MyPageChangeListener1 implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
		}

	}
}
