/*
 * Hosts two fragment tabs in a ViewPager, DaShangToOtherFragment on page 0 and DaShangToMeFragment
 * on page 1, with an underline image that slides between the two halves of the screen. Tapping a
 * tab label sets the pager page. The page-change listener then animates the underline from the
 * previous page's slot to the new one, using offset and imgWidth, which are computed once in
 * initImageView.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.personalcenter.DaShangToMeFragment;
import com.lorlarix.qmjy.fragment.personalcenter.DaShangToOtherFragment;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的打赏
 */
public class MyDaShangActivity extends FragmentActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_dashang_toother)
	private TextView tv_toother;
	@ViewInject(R.id.tv_dashang_tome)
	private TextView tv_tome;
	@ViewInject(R.id.image_bottom_line)
	private ImageView cusor;
	@ViewInject(R.id.tab_viewpager)
	private ViewPager mPager;
	
	private MyAdapter mAdapter;
	
	int position;
	
	List<View> pagers = new ArrayList<View>();
	LayoutInflater mLayoutInflater = null;
	int screenW = 0;
	
	/**
	 * Fixed list of the two fragments created in initViewPager; MyAdapter reads it by page index.
	 */
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	private int offset = 0;
	private int imgWidth = 0;
	/**
	 * The page the underline currently sits on. onPageSelected uses it as the animation start,
	 * then overwrites it with the new page.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashang);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "我的鲜花榜", null,"");
		
		mLayoutInflater = LayoutInflater.from(this);
		screenW = getWindowManager().getDefaultDisplay().getWidth();

		initViewPager();

		initImageView();
	}

	private void initViewPager() {
		Fragment page1 = new DaShangToOtherFragment();
		Fragment page2 = new DaShangToMeFragment();
		pagerItemList.add(page1);
		pagerItemList.add(page2);
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);    
        mPager.setOnPageChangeListener(new MyPageChangeListener1());
	}

	private void initImageView() {
		// imgWidth is the pixel width of the decoded btn_line bitmap; the slide distance in
		// onPageSelected depends on it.
		imgWidth = BitmapFactory.decodeResource(getResources(), R.drawable.btn_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Centres the underline within one half-screen tab. For example, with a 1080-pixel screen
		// and a 200-pixel line, offset = (540 - 200) / 2 = 170.
		offset = (screenWidth / 2 - imgWidth) / 2;

		Matrix matrix = new Matrix();
		// The matrix shifts the image drawn inside cusor to the first tab's centred position;
		// later moves come from animations, not from this matrix.
		matrix.postTranslate(offset, 0);

		cusor.setImageMatrix(matrix);
	}

	@OnClick({R.id.tv_dashang_toother,R.id.tv_dashang_tome})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dashang_toother:
			 mPager.setCurrentItem(0);
			break;
		case R.id.tv_dashang_tome:
			mPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}


	/**
	 * Serves fragments from pagerItemList. A position past the end falls back to the first
	 * fragment, and each returned fragment gets an empty Bundle as its arguments.
	 */
	public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pagerItemList.size();
        }

        @Override
        public Fragment getItem(int position){
          Fragment fragment;
          if(position<pagerItemList.size()){
              fragment=pagerItemList.get(position);
          }else {
              fragment = pagerItemList.get(0);
          }
          Bundle args = new Bundle();
          fragment.setArguments(args);
          return fragment;
        }
    }
	
	//页面切换监听器
    private class MyPageChangeListener1 implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // one is the width of a tab slot: 170 * 2 + 200 = 540 in the example above. Moving
            // from page 0 to page 1 therefore slides from x 0 to 540, on top of the matrix offset.
            int one = offset * 2 + imgWidth;
            animation = new TranslateAnimation(one * currentPage, one * position, 0, 0);
            currentPage = position;
            // setFillAfter keeps the underline at its end position. Without it the image would
            // snap back after 300 ms, because a TranslateAnimation does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cusor.startAnimation(animation);
            
        }

    }
}
