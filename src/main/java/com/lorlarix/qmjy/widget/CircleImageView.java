/*
 * Re-exposes com.lorlarix.qmjy.util.CircleImageView under the widget package. All three
 * constructor forms pass straight through, with no behavior added.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，与util.CircleImageView为同一控件
 */
public class CircleImageView extends com.lorlarix.qmjy.util.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
