/*
 * Row container whose single child is measured 120dp wider than the row, so the extra strip stays
 * hidden until the view scrolls left. onRequireTouchEvent, fed by ListViewCompat, tracks the
 * finger. Mostly horizontal moves scroll by the finger's change, clamped between 0 and the holder
 * width. On release the row snaps open or shut, with the Scroller driving computeScroll. Listeners
 * hear START_SCROLL on touch down, and ON or OFF on release.
 */
package com.dalmelix.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 可左滑露出删除按钮的列表行。内容比本身宽 120dp, 最右边 120dp 放删除按钮, 左滑时露出;
 * 触摸事件由 ListViewCompat 转过来
 */
public class SlideView extends ViewGroup {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	private static final int HOLDER_WIDTH_DP = 120;

	private final Scroller mScroller;
	/**
	 * Width of the hidden strip in pixels, converted once from 120dp; for example, 360 px at
	 * density 3.
	 */
	private final int mHolderWidth;
	private OnSlideListener mOnSlideListener;
	private int mLastX;
	private int mLastY;

	public SlideView(Context context) {
		super(context);
		mScroller = new Scroller(context);
		mHolderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH_DP,
				getResources().getDisplayMetrics()));
	}

	public void setContentView(View view) {
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/** 收起删除按钮 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				// Stops a running snap, so the new drag starts from where the row is now.
				mScroller.abortAnimation();
			}
			notifySlide(OnSlideListener.SLIDE_STATUS_START_SCROLL);
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			// Only moves at least twice as wide as they are tall scroll the row, which leaves
			// vertical drags to the list. For example, dx 10 with dy 4 scrolls, but dx 6 with dy 4
			// does not.
			if (Math.abs(deltaX) >= Math.abs(y - mLastY) * 2) {
				// Moving the finger left makes deltaX negative, so scrollX grows. The clamp keeps
				// scrollX between shut (0) and fully open.
				scrollTo(Math.max(0, Math.min(getScrollX() - deltaX, mHolderWidth)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A row more than half open snaps open, otherwise it snaps shut; for example, 200 of
			// 360 px opens.
			boolean open = getScrollX() > mHolderWidth / 2;
			smoothScrollTo(open ? mHolderWidth : 0);
			notifySlide(open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			break;
		}
		// Stored for every event, including down, so the first move is measured from the touch
		// point.
		mLastX = x;
		mLastY = y;
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		// The duration is 3 ms per pixel, so 360 px takes 1080 ms.
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			content.measure(MeasureSpec.makeMeasureSpec(width + mHolderWidth, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			height = content.getMeasuredHeight();
		}
		// Width comes from the parent, and height follows the child.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}
}
