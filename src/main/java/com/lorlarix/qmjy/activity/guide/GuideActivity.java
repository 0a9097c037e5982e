/*
 * Shows a three-page swipeable introduction, then moves on to SlidingActivity. When the stored
 * first-launch flag is already set, it moves on right away. onCreate checks the flag, binds the
 * jump button and the pager, then fills the pager with the guide fragments. The jump button and
 * the pager's page listener both open SlidingActivity and finish this activity. The listener's
 * isScrolled flag tells apart a stop on the last page that follows a page change from a drag there
 * that ends without one.
 */
package com.lorlarix.qmjy.activity.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.adapter.MyFragmentPagerAdapter;
import com.lorlarix.qmjy.fragment.guide.GuideFragment;
import com.lorlarix.qmjy.fragment.guide.GuideOneFragment;
import com.lorlarix.qmjy.fragment.guide.GuideThridFragment;
import com.lorlarix.qmjy.fragment.guide.GuideTwoFragment;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity implements View.OnClickListener{
	ViewPager mPager;
	private Button mBtnJump;
	String TAG = GuideFragment.class.getSimpleName();
    MyFragmentPagerAdapter mAdapter;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fg_guide);
		//根据首次启动标记决定是否直接进入主界面
		if(SharePreferenceUtil.getIsFirst(this)){
			ActivityUtil.openActivity(this, SlidingActivity.class);
			finish();
		}
		// refreshUI must run before reg, because refreshUI assigns mBtnJump and reg dereferences
		// it.
		refreshUI();
		reg();
		initView();
	}
	
	
	public void refreshUI() {
		mBtnJump = (Button) findViewById(R.id.btn_guide_jump);
		mPager = (ViewPager) findViewById(R.id.pager);
		initView();
	}
	
	private void reg() {
		mBtnJump.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_jump:
			ActivityUtil.openActivity(this, SlidingActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	/** 初始化指引页条目*/
    private void initView() {
    	// The list order is the swipe order. The last-page check in onPageScrollStateChanged uses
    	// getCount() - 1, so it always refers to the final fragment added here.
    	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    	fragments.add(new GuideOneFragment());
    	fragments.add(new GuideTwoFragment());
    	fragments.add(new GuideThridFragment());
    	mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Set to true when the pager starts settling onto a page and reset to false when a new
			// drag begins. At IDLE it is therefore false only when the latest drag ended without a
			// settle.
			boolean isScrolled = false;
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					//在最后一页且不是滑动切换过来的,就进入主界面
					if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1 && !isScrolled) {
						ActivityUtil.openActivity(GuideActivity.this, SlidingActivity.class);
						finish();
					}else if(mPager.getCurrentItem() == 0){
					}
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					isScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					isScrolled = true;
					break;
				default:
					break;
				}
			}
		});
    }



}
