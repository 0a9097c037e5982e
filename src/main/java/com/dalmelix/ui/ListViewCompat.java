/*
 * ListView that forwards touches to the SlideView row under the finger.
 */
package com.dalmelix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 行是 SlideView 的 ListView: 把触摸事件交给按下的那一行, 让它左右滑动
 */
public class ListViewCompat extends ListView {

	private SlideView mFocusedItemView;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// pointToPosition gives an adapter position; subtracting the first visible position
			// turns it into a child index.
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			// The row is chosen once per gesture, on ACTION_DOWN, so moves and the release go to
			// that same row even after the finger leaves it.
			mFocusedItemView = child instanceof SlideView ? (SlideView) child : null;
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		// The list still handles every event itself, so scrolling and clicks keep working.
		return super.onTouchEvent(event);
	}
}
