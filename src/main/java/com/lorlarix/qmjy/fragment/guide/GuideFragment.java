/*
 * Shows three guide pages in a ViewPager with a button that opens SlidingActivity. onCreateView
 * inflates the layout, refreshUI finds the button and pager and builds the adapter, and reg then
 * attaches the click handler. reg uses mBtnJump, which refreshUI sets, so this order is needed.
 */
package com.lorlarix.qmjy.fragment.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.adapter.MyFragmentPagerAdapter;
import com.lorlarix.qmjy.fragment.BaseFragment;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
	String TAG = GuideFragment.class.getSimpleName();
	View mV;
	
	private Button mBtnJump;
	ViewPager mPager;
	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mV = inflater.inflate(R.layout.fg_guide, null);

		// Must come before reg(), which would otherwise call a method on a null mBtnJump.
		refreshUI();
		
		reg();
		
		return mV;
	}
	
	
    MyFragmentPagerAdapter mAdapter;
	public void refreshUI(){
		mBtnJump = (Button)mV.findViewById(R.id.btn_guide_jump);
		mPager = (ViewPager)mV.findViewById(R.id.pager);
		initView();
	}
	
	
	private void reg(){
		mBtnJump.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_jump:
			// 跳过引导
			ActivityUtil.openActivity(getActivity(),SlidingActivity.class);
			break;

		default:
			break;
		}

	}

	private void initView(){
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new GuideOneFragment());
        fragments.add(new GuideTwoFragment());
        fragments.add(new GuideThridFragment());
        // The pages are added through the activity's fragment manager, not a child manager, so the
        // activity owns them.
        mAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);

	}
	

	
}
