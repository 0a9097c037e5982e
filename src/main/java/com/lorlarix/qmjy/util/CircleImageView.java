/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the smaller side,
 * while the image is centre-cropped to fill the view. Also nests a listener interface with a
 * single unlock callback.
 */
package com.lorlarix.qmjy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 
 * 
 * 圆形图片类
 *
 */
@SuppressLint("DrawAllocation") public class CircleImageView extends ImageView {

	private Path mPath;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi") public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPath = new Path();
		// Uses a software layer because clipPath is not supported on hardware-accelerated canvases
		// before API 18.
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		this.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override protected void onDraw(Canvas canvas) {
		// Integer division happens before the conversion to float, so for 200×120 the centre is
		// (100, 60) and the radius is 60, and an odd width of 101 gives 50.0.
		float centerX = getMeasuredWidth() / 2;
		float centerY = getMeasuredHeight() / 2;
		float radius = centerX < centerY ? centerX : centerY;
		mPath.reset();
		mPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
		canvas.clipPath(mPath);
		canvas.drawColor(android.R.color.transparent);
		super.onDraw(canvas);
		mPath.reset();
	}

	/**
	 * 
	 * 监听用户解锁
	 *
	 */
	public interface LockScreenLayoutListener {
		public void onUnLock();
	}

}
