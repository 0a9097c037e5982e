/*
 * Hosts a three-page ViewPager of hot, new and all lists under a tab bar, slides a cursor image
 * under the selected tab, and sets which sliding-menu edges can be dragged for each page.
 * onCreateView caches one inflated view, and onViewCreated injects the annotated fields, registers
 * with EventBus, builds the pager and then measures the cursor. Each page change goes through
 * PageChangeListener, which first calls myPageChangeListener (installed by initImageView) and then
 * animates the cursor. The left image shows the user's avatar when logged in and reloads on an
 * "update_avatar" event. mActivity is static so toggle() can open the left menu without an
 * instance.
 */
package com.lorlarix.qmjy.fragment.centerview;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity._17show.SearchActivity;
import com.lorlarix.qmjy.fragment.vpfragment.AllFragment;
import com.lorlarix.qmjy.fragment.vpfragment.HotFragment;
import com.lorlarix.qmjy.fragment.vpfragment.NewFragment;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.view.slidingmenu.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ViewPageFragment extends BaseFragment {
	
	@ViewInject(R.id.tv_classed)
    private TextView tv_classed;
	@ViewInject(R.id.tv_select_show)
    private TextView tv_select_show;
	@ViewInject(R.id.ll_select_bar)
    private LinearLayout ll_select_bar;
	@ViewInject(R.id.showLeft)
    private ImageView showLeft;
	@ViewInject(R.id.showRight)
    private ImageView showRight;
	
	@ViewInject(R.id.pager)
	private ViewPager mPager;
	
    /**Tab的那个引导线*/
	@ViewInject(R.id.cursor)
    private ImageView cusor;
    /**Fragment*/
    private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();;
    /**ViewPager的当前选中页*/
    private int currentPage = 0;
	private MyAdapter mAdapter;
	private View mView;
	/**
	 * Set on each onViewCreated; toggle() needs it, so calling toggle() before any view exists
	 * throws a NullPointerException on the null reference.
	 */
	private static Activity mActivity;
	/**偏移量*/
	private int offset = 0;
	/**动画图片宽度*/
	private int imgWidth = 0;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused; on recreation it must be detached from any old
		// parent first, or adding it again throws because a view can have only one parent.
		if(mView==null){
			mView = inflater.inflate(R.layout.view_pager, null);
		} else if(mView.getParent() != null){
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		
		return mView;
	}
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before initViewPager and initImageView, which use the injected mPager and
		// cusor.
		ViewUtils.inject(this, mView);
		mView.setOnTouchListener(this);
		mActivity = getActivity();
		// Registration is attempted on every onViewCreated but unregister happens only in onDestroy,
		// so re-creating the view skips registering again on the same instance.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initViewPager();
		initImageView();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// A logged-in user with a stored avatar gets it as a round image; a logged-out user or an
    	// empty avatar gets the menu icon.
    	if(SharePreferenceUtil.isLogined(mActivity)){
			 if(TextUtils.isEmpty(SharePreferenceUtil.getU_avatar(mActivity))){
				 showLeft.setImageResource(R.drawable.btn_menu);
	    	 }
	    	 else{
	    		 ImageLoaderHelper.getImageLoader(mActivity).displayImage(SharePreferenceUtil.getU_avatar(mActivity), showLeft, ImageLoaderHelper.getRoundImageOptions());
	    	 }
	     } else {
	    	 showLeft.setImageResource(R.drawable.btn_menu);
	     }
    	
    }
    
	private void initViewPager() {
		HotFragment page1 = new HotFragment();
		NewFragment page2 = new NewFragment();
		AllFragment page3 = new AllFragment();
        // Clearing first keeps the list at three pages when the cached view is set up again,
        // instead of growing to six.
        pagerItemList.clear();
        pagerItemList.add(page1);
        pagerItemList.add(page2);
        pagerItemList.add(page3);
        
        // The child manager makes the three pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MyAdapter(getChildFragmentManager());
        // A limit of 3 is more than the two neighbours any page has, so all three pages stay
        // loaded while switching.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mAdapter);
        
        mPager.setOnPageChangeListener(new PageChangeListener());
        
	}
	
	/**
	 * Only the four ids in the switch do anything; other ids bound by the annotation reach no case
	 * and are ignored.
	 */
	@OnClick({ 2131363032, 2131363046, 2131363037, 2131363127,
		2131363427, 2131363428, 2131362996 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showLeft:
			// 开启左侧栏
			((SlidingActivity) getActivity()).showLeft();
			break;
		case R.id.tv_classed:
			mPager.setCurrentItem(0);
			break;
		case R.id.tv_select_show:
			// 精选秀场
			mPager.setCurrentItem(1);
			break;
		case R.id.tv_all_show:
			// 全部秀场
			mPager.setCurrentItem(2);
			break;
		}
	}
	
	public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return pagerItemList.size();
        }
        @Override
        public Fragment getItem(int position) {
        	Fragment fragment = null;
            // Positions past the end fall back to page 0 instead of throwing.
            if(position<pagerItemList.size()){
            	fragment = pagerItemList.get(position);
            } else {
            	fragment = pagerItemList.get(0);
            }
            return fragment;
        }
    }
	
	public static void toggle(){
		((SlidingActivity)mActivity).showLeft();
    }
	
	/**
	 * 页面切换时移动引导线并分发事件
	 * 
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			
			// one is the width of a tab slot. With screen 1080 and image 120, offset is (360 -
			// 120) / 2 = 120, so one is 360; going from page 0 to page 2 moves the cursor from 0
			// to 720.
			int one = offset * 2 + imgWidth;// 两个相邻图片的偏移量
			if(myPageChangeListener != null){
				myPageChangeListener.onPageSelected(position);
			}
			// The start point uses the old currentPage, so currentPage must be updated only after
			// the animation is built.
			Animation animation = new TranslateAnimation(currentPage
					* one, position * one, 0, 0);

			currentPage = position;
			// A TranslateAnimation does not move the view itself; fillAfter keeps the cursor drawn
			// at the new tab once it ends.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cusor.startAnimation(animation);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
	
	public interface MyPageChangeListener{
		void onPageSelected(int position);
	}
	
	private MyPageChangeListener myPageChangeListener;

	/**初始化图片偏移量*/
	private void initImageView() {
		// Page 0 calls setCanSliding(true, false). Because isEnd always returns false, pages 1 and
		// 2 both call setCanSliding(false, false).
		setMyPageChangeListener(new MyPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (isFirst()) {
					SlidingMenu.setCanSliding(true, false);
				} else {
					if (isEnd()) {
						SlidingMenu.setCanSliding(false, true);
					} else {
						SlidingMenu.setCanSliding(false, false);
					}
				}
			}
		});
		// The bitmap is decoded only to read its width.
		imgWidth = BitmapFactory.decodeResource(getResources(),R.drawable.btn_line).getWidth();

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取分辨率宽度

		// Centres the cursor in the first third of the screen; integer division drops any odd
		// pixel.
		offset = (screenWidth / 3 - imgWidth) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 将动画图片偏移到中间显示
		cusor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/**
	 * Runs after onViewCreated, so showLeft and showRight are already injected here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showLeft();
			}
		});
		showRight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivityUtil.openActivity(getActivity(), SearchActivity.class);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded register in onViewCreated.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * @return true 表示当前到达首页(不考虑size的情况下)
	 */
	public boolean isFirst() {
		return mPager.getCurrentItem() == 0;
	}

	/**
	 * @return
	 *         始终返回 false
	 */
	public boolean isEnd() {
		return false;
	}
	
	public void setMyPageChangeListener(MyPageChangeListener l){
		myPageChangeListener = l;
	}
	
	/**
	 * EventBus calls this on the main thread for every posted String; only "update_avatar" acts.
	 */
	public void onEventMainThread(String msg) {
		if(msg.equals("update_avatar")){
			ImageLoaderHelper.getImageLoader(mActivity).displayImage(SharePreferenceUtil.getU_avatar(mActivity), showLeft, ImageLoaderHelper.getRoundImageOptions());
		}
	}
	
}
