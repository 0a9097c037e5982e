/*
 * A three-panel layout in which the center view lies on top and is shifted by translationX. A
 * positive shift reveals the left panel and a negative shift reveals the right panel. Side panels
 * are menuWidth wide, three quarters of the screen width, and moveCenter shows only the panel on
 * the side being revealed. Once a mostly horizontal move passes the touch slop in an allowed
 * direction, the touch is intercepted. onTouchEvent then drags the center within clamped limits
 * and snaps it open or closed on release. The static canSlide flags are shared by every instance.
 */
package com.lorlarix.qmjy.view.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 三栏侧滑菜单：左右两栏在下，中间栏在上，横向拖动或showLeftView()移开中间栏露出侧栏
 */
public class SlidingMenu extends RelativeLayout {
	/** 是否允许拖出左栏/右栏，由中间页面按当前页设置 */
	private static boolean canSlideLeft = true;
	private static boolean canSlideRight = false;

	private View mLeftView;
	private View mRightView;
	private View mCenterView;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static void setCanSliding(boolean left, boolean right) {
		canSlideLeft = left;
		canSlideRight = right;
	}

	private int menuWidth() {
		return getResources().getDisplayMetrics().widthPixels * 3 / 4;
	}

	public void setLeftView(View view) {
		LayoutParams lp = new LayoutParams(menuWidth(), LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(view, lp);
		mLeftView = view;
	}

	public void setRightView(View view) {
		LayoutParams lp = new LayoutParams(menuWidth(), LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(view, lp);
		// Only the left panel shows at rest; moveCenter makes the right one visible only while the
		// center is shifted left.
		view.setVisibility(View.INVISIBLE);
		mRightView = view;
	}

	public void setCenterView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mCenterView = view;
	}

	/** 打开左栏；已打开时收回 */
	public void showLeftView() {
		// Toggles between fully open at menuWidth and closed. Any other shift, including a
		// negative one, closes the menu.
		moveCenter(mCenterView.getTranslationX() == 0 ? menuWidth() : 0);
	}

	public boolean isLeftShowing() {
		return mCenterView != null && mCenterView.getTranslationX() > 0;
	}

	private void moveCenter(float x) {
		mCenterView.setTranslationX(x);
		if (mLeftView != null) {
			// At zero shift the left panel stays visible, covered by the center view.
			mLeftView.setVisibility(x >= 0 ? View.VISIBLE : View.INVISIBLE);
		}
		if (mRightView != null) {
			mRightView.setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCenterView == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// 侧栏打开时点中间栏收回
			float tx = mCenterView.getTranslationX();
			// Intercepts a down on the exposed part of the shifted center view, so the tap reaches
			// onTouchEvent and closes the menu. For example, with menuWidth 810 on a 1080-pixel
			// screen and tx=810, a tap at x=900 is intercepted, but a tap at x=500 on the left
			// panel is not.
			return (tx > 0 && mDownX > tx) || (tx < 0 && mDownX < getWidth() + tx);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// The horizontal travel must beat both the slop and the vertical travel, so vertical
			// scrolling inside the content is left alone.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && allowed(dx)) {
				mDragging = true;
				mLastX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	private boolean allowed(float dx) {
		float tx = mCenterView.getTranslationX();
		// Once a panel is even partly open, either direction is allowed, so the open panel can
		// always be pushed closed.
		if (tx != 0) {
			return true;
		}
		return dx > 0 ? canSlideLeft : canSlideRight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCenterView == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mDragging) {
				float x = mCenterView.getTranslationX() + ev.getX() - mLastX;
				// The shift may reach +menuWidth only if left sliding is allowed or the left panel
				// is already open; the same holds for -menuWidth and the right panel. Otherwise
				// the limit is 0, so the center never crosses to a disallowed side.
				float max = canSlideLeft || mCenterView.getTranslationX() > 0 ? menuWidth() : 0;
				float min = canSlideRight || mCenterView.getTranslationX() < 0 ? -menuWidth() : 0;
				moveCenter(Math.max(min, Math.min(max, x)));
				mLastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float tx = mCenterView.getTranslationX();
			// A release without a drag always closes. This is how a tap intercepted on an open
			// menu ends.
			if (!mDragging) {
				moveCenter(0);
			} else if (Math.abs(tx) < menuWidth() / 2) {
				moveCenter(0);
			} else {
				moveCenter(tx > 0 ? menuWidth() : -menuWidth());
			}
			mDragging = false;
			return true;
		}
		return true;
	}
}
