/*
 * Picks the wheel background drawable by skin. Common and Holo get drawables that also take the
 * visible item count and the item height, and any other skin falls back to WheelDrawable with only
 * size and style.
 */
package com.lorlarix.qmjy.wheelview.graphics;

import android.graphics.drawable.Drawable;

import com.lorlarix.qmjy.wheelview.widget.WheelView;

public class DrawableFactory {
	public static Drawable createDrawable(WheelView.Skin skin, int width, int height,
											WheelView.WheelViewStyle viewStyle, int wheelSize, int itemH) {
		if (skin.equals(WheelView.Skin.Common))
			return new CommonDrawable(width, height, viewStyle, wheelSize, itemH);
		else if (skin.equals(WheelView.Skin.Holo))
			return new HoloDrawable(width, height, viewStyle, wheelSize, itemH);
		else
			return new WheelDrawable(width, height, viewStyle);
	}
}
