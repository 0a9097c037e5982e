/*
 * Base popup that fills its parent, takes focus and closes on outside touches. Its color 0xffffff
 * has zero alpha, so the background drawable it needs draws nothing visible.
 */
package com.lorlarix.qmjy.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * @Description: popupwindow基类
 */
public class BasePopupWindow extends PopupWindow {
	public BasePopupWindow(){
		super();
		 this.setWidth(LayoutParams.MATCH_PARENT);  
	     this.setHeight(LayoutParams.MATCH_PARENT); 
	     this.setOutsideTouchable(true);
	     this.setFocusable(true);
	     setTouchable(true);
	     this.setBackgroundDrawable(new ColorDrawable(0xffffff));  
	}
}
