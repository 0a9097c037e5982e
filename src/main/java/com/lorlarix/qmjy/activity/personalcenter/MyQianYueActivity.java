/*
 * Hosts two pager pages, the not-confirmed list at index 0 and the confirmed list at index 1, and
 * keeps a two-button radio group in step with them. Checking a button moves the ViewPager, and
 * swiping the pager checks the matching button, so both controls point at the same index.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.personalcenter.QianYueConfirmedFragment;
import com.lorlarix.qmjy.fragment.personalcenter.QianYueNotConfirmFragment;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQianYueActivity extends FragmentActivity {

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.vp_qianyue)
	private ViewPager viewPager;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private List<Fragment> list;
	@ViewInject(R.id.rdb_mybaoming_queren)
	private RadioButton btn_queren;
	@ViewInject(R.id.rdb_mybaoming_chenggong)
	private RadioButton btn_chenggong;
	@ViewInject(R.id.rdg_mybaoming)
	private RadioGroup rdg_baominGroup;

	private QianYueConfirmedFragment qianYueConfirmedFragment;
	private QianYueNotConfirmFragment qianYueNotConfirmFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qianyue);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"我的报名", null, "");
		// This is the same view injected as btn_queren; it is checked before the group listener is
		// installed, so no page change is triggered, and the pager starts at item 0 anyway.
		RadioButton rdbQueren = (RadioButton) findViewById(R.id.rdb_mybaoming_queren);
		rdbQueren.setChecked(true);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Checking a button here fires the group listener below, which asks for the page
				// that is already selected, so the two listeners do not bounce back and forth.
				if (position == 0) {
					btn_queren.setChecked(true);
				} else {
					btn_chenggong.setChecked(true);
				}

			}
		});

		qianYueConfirmedFragment = new QianYueConfirmedFragment();
		qianYueNotConfirmFragment = new QianYueNotConfirmFragment();

		// The insertion order defines the page indices: not-confirmed is 0 and confirmed is 1,
		// matching the queren and chenggong buttons.
		list = new ArrayList<Fragment>();
		list.add(qianYueNotConfirmFragment);
		list.add(qianYueConfirmedFragment);

		// ViewPager raises limits below 1 to 1, so the neighbouring page is still created and kept
		// alive.
		viewPager.setOffscreenPageLimit(0);
		// The adapter reads list directly, so list must already be filled when this call runs.
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

		viewPager.setCurrentItem(0);

		rdg_baominGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rdb_mybaoming_chenggong) {
							viewPager.setCurrentItem(1);
						} else if (checkedId == R.id.rdb_mybaoming_queren) {
							viewPager.setCurrentItem(0);
						}

					}
				});

	}

	/**
	 * Serves fragments straight from the activity's list; FragmentPagerAdapter keeps fragments it
	 * has created in the manager rather than rebuilding them on every swipe.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

	}
}
