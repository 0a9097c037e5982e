/*
 * A wheel background that draws 3-pixel blue lines along the top and bottom edges of the middle
 * row, over the plain fill.
 */
package com.lorlarix.qmjy.wheelview.graphics;

import android.graphics.Canvas;

import com.lorlarix.qmjy.wheelview.widget.WheelView;

/**
 * Holo皮肤：选中行上下各一条蓝线
 */
public class HoloDrawable extends WheelDrawable {
	private int mWheelSize;
	private int mItemH;

	public HoloDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
		super(width, height, style);
		mWheelSize = wheelSize;
		mItemH = itemH;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The middle row lies wheelSize/2 rows down; wheelSize 3 with 50-pixel rows puts the lines
		// at 50 and 100.
		int top = mItemH * (mWheelSize / 2);
		mPaint.setColor(0xFF33B5E5);
		canvas.drawRect(0, top, mWidth, top + 3, mPaint);
		canvas.drawRect(0, top + mItemH - 3, mWidth, top + mItemH, mPaint);
	}
}
