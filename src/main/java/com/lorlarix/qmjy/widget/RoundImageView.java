/*
 * ImageView that draws its center-cropped content clipped to the largest circle centred in the
 * view. A software layer is set because clipPath is unsupported on hardware-accelerated canvases
 * in older Android versions.
 */
package com.lorlarix.qmjy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * @Description: 圆形ImageView
 */
@SuppressLint("DrawAllocation")
public class RoundImageView extends ImageView {

	public interface LockScreenLayoutListener {
		void onUnLock();
	}

	private Path	mPath	= new Path();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The centre is half the measured size and the radius is the smaller half. For example, a
		// 200 by 120 view gives centre (100, 60) and radius 60, so the circle touches the top and
		// bottom edges.
		int w = getMeasuredWidth() / 2;
		int h = getMeasuredHeight() / 2;
		float radius = w < h ? w : h;
		mPath.reset();
		mPath.addCircle(w, h, radius, Path.Direction.CCW);
		canvas.clipPath(mPath);
		canvas.drawColor(android.R.color.transparent);
		super.onDraw(canvas);
		mPath.reset();
	}

}
