/*
 * A ListView that measures to the full height of all its rows, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView，高度展开显示全部条目
 */
public class ScrollViewInnerListView extends ListView {

	public ScrollViewInnerListView(Context context) {
		super(context);
	}

	public ScrollViewInnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewInnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge limit makes ListView measure and sum every row's height. The
		// value is shifted right by two because the top two bits of a MeasureSpec hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
