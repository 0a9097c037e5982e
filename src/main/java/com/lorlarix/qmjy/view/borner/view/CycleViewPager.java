/*
 * A banner pager that can wrap around and auto-advance. setData installs the views, maps each one
 * to an AdsBean index for click callbacks, and in cycle mode starts on page 1. fixCyclePosition
 * jumps without animation from a copy page at either end to the matching real page, both when
 * scrolling settles and before each auto-advance step. The auto-advance runnable reposts itself on
 * the handler every time milliseconds while isWheel is set. It is removed on detach and re-armed
 * on attach.
 */
package com.lorlarix.qmjy.view.borner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlarix.qmjy.bean._17show.AdsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：循环时views首尾各多一份(末项的副本在前，首项的副本在后)，滑到副本上时跳到对应的真实页
 */
public class CycleViewPager extends ViewPager {

	private List<ImageView> mViews = new ArrayList<ImageView>();
	private List<AdsBean> mInfos = new ArrayList<AdsBean>();
	private ImageCycleViewListener mListener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private int time = 5000;
	private CycleViewPagerHandler handler;

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Advancing modulo the view count wraps the last page to 0. In cycle mode, stepping
			// from the last real page lands on the trailing copy, which the idle callback then
			// swaps for page 1.
			if (isWheel && mViews.size() > 1) {
				fixCyclePosition();
				setCurrentItem((getCurrentItem() + 1) % mViews.size(), true);
				handler.postDelayed(this, time);
			}
		}
	};

	public CycleViewPager(Context context) {
		this(context, null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new CycleViewPagerHandler(context);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					fixCyclePosition();
				}
			}
		});
	}

	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	public void setWheel(boolean wheel) {
		isWheel = wheel;
		// Removing the callback before posting keeps at most one pending step, even if setWheel is
		// called repeatedly or from onAttachedToWindow.
		handler.removeCallbacks(runnable);
		if (wheel) {
			handler.postDelayed(runnable, time);
		}
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setData(List<ImageView> views, List<AdsBean> infos, ImageCycleViewListener listener) {
		mViews = views;
		mInfos = infos;
		mListener = listener;
		final int n = infos.size();
		for (int i = 0; i < views.size(); i++) {
			// In cycle mode, view i shows info i-1, and view 0 is the copy of the last info. For
			// example, n=3 with five views gives indexes 2,0,1,2,0. Adding n keeps the result
			// non-negative when i is 0.
			final int index = isCycle ? (i - 1 + n) % n : i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onImageClick(mInfos.get(index), index, v);
					}
				}
			});
		}
		setAdapter(new ViewAdapter());
		// Starts on the first real page. A single view has no copies, so it stays at 0.
		setCurrentItem(isCycle && views.size() > 1 ? 1 : 0, false);
	}

	/**
	 * 停在首尾的副本上时，换到同一张的真实页
	 */
	private void fixCyclePosition() {
		int max = mViews.size() - 1;
		// Copies exist only when there are at least three views, which is the case max >= 2.
		if (!isCycle || max < 2) {
			return;
		}
		if (getCurrentItem() == 0) {
			setCurrentItem(max - 1, false);
		} else if (getCurrentItem() == max) {
			setCurrentItem(1, false);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-arms the auto-advance that onDetachedFromWindow cancelled, if it is still enabled.
		setWheel(isWheel);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	private class ViewAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {
		void onImageClick(AdsBean info, int postion, View imageView);
	}
}
