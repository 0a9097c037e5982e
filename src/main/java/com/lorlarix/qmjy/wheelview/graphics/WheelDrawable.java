/*
 * The base background for WheelView. It fills its fixed width and height with the style's
 * background color using one anti-aliased paint, which subclasses reuse to draw their selection
 * marks. Alpha and color filter are applied to that paint.
 */
package com.lorlarix.qmjy.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lorlarix.qmjy.wheelview.widget.WheelView;

/**
 * 滚轮背景：整块填充背景色
 */
public class WheelDrawable extends Drawable {
	/**
	 * The size is fixed at construction rather than read from the bounds, so WheelView builds a
	 * new drawable whenever its own size changes.
	 */
	protected int mWidth;
	protected int mHeight;
	protected WheelView.WheelViewStyle mStyle;
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelDrawable(int width, int height, WheelView.WheelViewStyle style) {
		mWidth = width;
		mHeight = height;
		mStyle = style;
	}

	@Override
	public void draw(Canvas canvas) {
		mPaint.setColor(mStyle.backgroundColor);
		canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
