/*
 * A wheel background that draws the plain fill, then shades the middle row light gray and draws
 * 2-pixel darker lines along that row's top and bottom edges.
 */
package com.lorlarix.qmjy.wheelview.graphics;

import android.graphics.Canvas;

import com.lorlarix.qmjy.wheelview.widget.WheelView;

/**
 * 普通皮肤：背景上用浅色块和上下两条线标出选中行
 */
public class CommonDrawable extends WheelDrawable {
	private int mWheelSize;
	private int mItemH;

	public CommonDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
		super(width, height, style);
		mWheelSize = wheelSize;
		mItemH = itemH;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The middle row starts wheelSize/2 rows down; wheelSize 5 with 40-pixel rows gives y from
		// 80 to 120.
		int top = mItemH * (mWheelSize / 2);
		mPaint.setColor(0xFFF0F0F0);
		canvas.drawRect(0, top, mWidth, top + mItemH, mPaint);
		mPaint.setColor(0xFFCCCCCC);
		canvas.drawRect(0, top, mWidth, top + 2, mPaint);
		canvas.drawRect(0, top + mItemH - 2, mWidth, top + mItemH, mPaint);
	}
}
