/*
 * Abstract activity that adds a three-step setup hook and a family of setHeaderIm overloads on top
 * of BaseActivity. Every overload fills in defaults and ends in the ten-argument version, which
 * looks up the header views by id, sets any non-empty texts, shows or hides the icons and wires
 * the left and right clicks. Those clicks go to leftOnClick and rightOnClick, which subclasses
 * override to change what the header buttons do. TAG holds the runtime subclass's simple name for
 * logging.
 */
package com.lorlarix.qmjy.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlarix.qmjy.R;

public abstract class BaseSimpleActivity extends BaseActivity {

	protected abstract void refeshUI();

	protected abstract void addListener();

	protected abstract void initData();

	protected TextView tv_title;
    protected TextView tv_left;

	protected TextView tv_right_two;
	protected TextView tv_right ;
	public String TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getClass() gives the concrete subclass, so every screen gets its own tag.
		TAG = this.getClass().getSimpleName();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * onCreate never calls this, so a subclass must call it itself. The order is fixed: the UI is
	 * built first, then the listeners are attached, then the data is loaded.
	 */
	protected void initOnCreate() {
		// initview
		refeshUI();
		// add listener
		addListener();
		// init data
		initData();
	}

	/**
	 * Example: setHeaderIm(ctx, "Title") passes through the six-argument overload and reaches the
	 * full version as ("", true, btn_return_main, "Title", "", false, 0, false, 0). The title is
	 * set, the left text is left as it was, the return icon is shown on the left, and the second
	 * right view is hidden.
	 */
	public void setHeaderIm(Context context, String title){
		setHeaderIm(context, true, R.drawable.btn_return_main, title);
	}
    /**
     * 左侧有图片表头设置
     * @param context
     * @param titleLeft
     * @param title
     */
    public void setHeaderIm(Context context, String titleLeft, String title) {
        setHeaderIm(context, titleLeft, true, R.drawable.btn_return_main, title, "", false, 0, false, 0) ;
    }

	/**
	 * 左侧有图片表头设置
	 * @param context
	 * @param titleLeft
	 * @param leftImgId
	 * @param title
	 */
	public void setHeaderIm(Context context, String titleLeft, int leftImgId, String title) {
		setHeaderIm(context, titleLeft, true, leftImgId, title, "", false, 0, false, 0) ;
	}

    /**
     * 左侧有图片表头设置
     * @param context
     */
    public void setHeaderIm(Context context, String titleLeft, String title, String rightTitle) {
        setHeaderIm(context, titleLeft, true, R.drawable.btn_return_main, title, rightTitle, false, 0, false, 0) ;
    }

	/**
	 * 左侧有图片表头设置
     * @param context
     */
	public void setHeaderIm(Context context, boolean isLeftShowImg, int leftImgId, String title) {
		setHeaderIm(context, isLeftShowImg, leftImgId, title, false, 0) ;
	}

	/**
	 * 左侧有图片表头设置
     * @param context
     */
    public void setHeaderIm(Context context, boolean isLeftShowImg, String title, boolean isRightShowImg, int rightImgId) {
        setHeaderIm(context, isLeftShowImg, R.drawable.btn_return_main,  title, isRightShowImg, rightImgId) ;
    }

	/**
	 * 左侧有图片表头设置
     * @param context
     */
	public void setHeaderIm(Context context, boolean isLeftShowImg, int leftImgId, String title, boolean isRightShowImg, int rightImgId) {
		setHeaderIm(context, "", isLeftShowImg, leftImgId, title, "", isRightShowImg, rightImgId, false, 0) ;
	}

	/**
     *  entrance
     *  @param isLeftShowImg   isLeftShowImg whether show img left
     */
	public void setHeaderIm(Context context, String titleLeft, boolean isLeftShowImg, int leftImgId, String title, String rightTitle, boolean isRightShowImgone, int rightImgIdone, boolean isRightShowImgTwo, int rightImgIdTwo) {

        // The views are looked up again in the given context, which must be an Activity or the
        // cast throws. The lookup replaces whatever injection stored in these fields.
        tv_global_left = (TextView) ((Activity) context).findViewById(R.id.tv_global_left);
        tv_global_title = (TextView) ((Activity) context).findViewById(R.id.tv_global_title);
        tv_global_right = (TextView) ((Activity) context).findViewById(R.id.tv_global_right);
        tv_right_two = (TextView) ((Activity) context).findViewById(R.id.tv_global_title_rightTwo);

		// An empty or null string leaves that view's current text unchanged instead of clearing
		// it.
		if (!TextUtils.isEmpty(title)) {
            tv_global_title.setText(title);
        }
        if (!TextUtils.isEmpty(titleLeft)) {
            tv_global_left.setText(titleLeft);
        }
		if(!TextUtils.isEmpty(rightTitle)){
            tv_global_right.setText(rightTitle);
        }

        // All three header views are made visible on every call. Only the second right view's
        // visibility depends on a flag.
        tv_global_left.setVisibility(View.VISIBLE);
        tv_global_title.setVisibility(View.VISIBLE);
        tv_global_right.setVisibility(View.VISIBLE);

		if(isRightShowImgTwo){
			tv_right_two.setVisibility(View.VISIBLE);
		}else{
			tv_right_two.setVisibility(View.GONE);
		}

		if (isRightShowImgone) {
			Drawable drawable = context.getResources().getDrawable(rightImgIdone);
			// setCompoundDrawables draws with the bounds already on the drawable, so its bounds
			// are set to its minimum size first. Without this the icon would not show. The right
			// icon is placed in the left slot, before the right text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_global_right.setCompoundDrawables(drawable, null, null, null);
        }

		if (isLeftShowImg) {
			Drawable drawable = context.getResources().getDrawable(leftImgId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_global_left.setCompoundDrawables(drawable, null, null, null);
        }

		// The left and right listeners are replaced on every call, so calling setHeaderIm again
		// does not stack extra handlers.
		tv_global_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftOnClick() ;
			}
		});

		tv_global_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightOnClick(v);
			}
		});
	}

    //自定义按钮事件
	protected void rightOnClick(View v) {}

	/**
	 * overridePendingTransition has to come right after finish() for the exit animation to apply
	 * to this close.
	 */
	protected void leftOnClick() {
		finish();
		overridePendingTransition(R.anim.activity_left_exit,
				R.anim.activity_left_exit_hide);
	}
}
