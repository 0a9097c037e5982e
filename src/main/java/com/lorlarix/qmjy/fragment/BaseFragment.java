/*
 * Base fragment that provides a shared title bar and back navigation for its subclasses. The
 * setHeader methods look up the bar's side and title views in the given layout, fill in text and
 * icons, and send taps to leftOnClick and rightOnClick, which subclasses override. By default, a
 * tap on the left view pops the back stack. Each instance is registered with EventBus from
 * onCreate until onDestroy, and its onTouch consumes every touch it receives.
 */
package com.lorlarix.qmjy.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.widget.RoundImageView;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment implements View.OnTouchListener {
	/**
	 * Set by whichever setHeader method ran last, since every variant overwrites these fields;
	 * they stay null until one of them is called.
	 */
	public RoundImageView mIvImg;
	protected String TAG;
	/**
	 * 是否需要强制刷新标志
	 */
	public boolean needFresh = false;

	public TextView mTvTabLeft, mTvTabTitle, mtvTabRight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// Uses the runtime subclass's simple name, so each subclass logs under its own name.
		TAG = getClass().getSimpleName();
		// Paired with unregister in onDestroy; a subclass that skips either super call stays
		// unregistered or stays registered after destruction.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 设置标题栏左右按钮及标题
	 */
	public void setHeaderCircle(View mV, String left, boolean isLeftShow, boolean isLeftShowImg, String title,
			String right, boolean isRightShow, boolean isRightShowImg) {

		Log.d("msg", title + "--" + isLeftShow);
		// The side views here use different ids from those in the ten-argument setHeaderIm, so the
		// layout passed in must contain these ids.
		mTvTabLeft = (TextView) mV.findViewById(R.id.tv_global_title_left);
		mTvTabTitle = (TextView) mV.findViewById(R.id.tv_global_title);
		mtvTabRight = (TextView) mV.findViewById(R.id.tv_global_title_right);
		mIvImg = (RoundImageView) mV.findViewById(R.id.iv_global_title_left);

		if (isRightShowImg) {
			// The right image becomes the whole background of the right view, whereas the left
			// image is drawn beside the text.
			Drawable rightDra = getResources().getDrawable(R.drawable.ic_launcher);
			mtvTabRight.setBackgroundDrawable(rightDra);
		}

		if (isLeftShowImg) {
			Drawable leftDra = getResources().getDrawable(R.drawable.btn_return_main);
			// setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
			// icon would have no size and would not appear; minimum width and height give it its
			// natural size.
			leftDra.setBounds(0, 0, leftDra.getMinimumWidth(), leftDra.getMinimumHeight());
			mTvTabLeft.setCompoundDrawables(leftDra, null, null, null);
		}

		mTvTabLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftOnClick();
			}
		});

		mtvTabRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rightOnClick(v);
			}
		});

		if (isLeftShow) {
			mTvTabLeft.setText(left);
			mTvTabLeft.setVisibility(View.VISIBLE);
		} else {
			mTvTabLeft.setVisibility(View.GONE);
			Log.d("msg", title + "----" + isLeftShow);
		}
		// A null title leaves the title view's earlier text and visibility unchanged.
		if (title != null) {
			mTvTabTitle.setText(title);
			mTvTabTitle.setVisibility(View.VISIBLE);
		}
		if (isRightShow) {

			mtvTabRight.setText(right);
			mtvTabRight.setVisibility(View.VISIBLE);
		} else {
			mtvTabRight.setVisibility(View.GONE);
			Log.d("msg", title + "----" + isLeftShow);
		}
	}

	/**
	 * 设置标题栏资源的【默认】背景和图片
	 * 
	 * @param mV
	 * @param title
	 */
	public void setHeaderIm(View mV, String title) {
		// Every overload leads to the ten-argument version; for example, ("Home") becomes ("",
		// true, btn_return_main, "Home", "", false, 0, false, 0).
		setHeaderIm(mV, true, R.drawable.btn_return_main, title);
	}

	/**
	 * 设置标题栏 资源的【自定义】左边背景图片
	 * 
	 * @param mV
	 * @param leftImgId
	 * @param title
	 */
	public void setHeaderIm(View mV, int leftImgId, String title) {
		setHeaderIm(mV, true, leftImgId, title);
	}

	/**
	 * 设置标题栏资源的【自定义】左边背景图片，是否显示左边图片
	 * 
	 * @param isLeftShowImg
	 * @param leftImgId
	 *            isLeftShowImg=false 则忽略
	 */
	public void setHeaderIm(View mV, boolean isLeftShowImg, int leftImgId, String title) {
		setHeaderIm(mV, isLeftShowImg, leftImgId, title, false, 0);
	}

	/**
	 * 设置标题栏资源的【自定义】左边背景图片，右边是否显示图标
	 * 
	 * @param isLeftShowImg
	 * @param leftImgId
	 * @param isRightShowImg
	 * @param rightImgId
	 */
	public void setHeaderIm(View mV, boolean isLeftShowImg, int leftImgId, String title, boolean isRightShowImg,
			int rightImgId) {
		setHeaderIm(mV, "", isLeftShowImg, leftImgId, title, "", isRightShowImg, rightImgId, false, 0);
	}

	/**
	 * 设置标题栏资源的【自定义】左边字体和背景图片，右边文本字体
	 * 
	 * @param left
	 * @param leftImgId
	 * @param title
	 * @param right
	 */
	public void setHeaderIm(View mV, String left, int leftImgId, String title, String right) {
		setHeaderIm(mV, left, true, leftImgId, title, right, false, 0, false, 0);
	}

	/**
	 * 设置标题栏资源的【自定义】左边字体和背景图片，是否显示文本字体
	 * 
	 */
	public void setHeaderIm(View mV, String left, boolean isLeftShowImg, int leftImgId, String title, String right,
			boolean isRightShowImgone, int rightImgIdone, boolean isRightShowImgTwo, int rightImgIdTwo) {
		mTvTabLeft = (TextView) mV.findViewById(R.id.tv_global_left);
		mTvTabTitle = (TextView) mV.findViewById(R.id.tv_global_title);
		mtvTabRight = (TextView) mV.findViewById(R.id.tv_global_right);
		mIvImg = (RoundImageView) mV.findViewById(R.id.iv_global_title_left);

		// Overloads pass "" for unused text, and an empty string leaves the existing text in place
		// instead of clearing it.
		if (!TextUtils.isEmpty(title)) {
			mTvTabTitle.setText(title);
		}
		if (!TextUtils.isEmpty(left)) {
			mTvTabLeft.setText(left);
		}
		if (!TextUtils.isEmpty(right)) {
			mtvTabRight.setText(right);
		}

		 // Both side views are made visible even when no text or icon was given.
		 mTvTabLeft.setVisibility(View.VISIBLE);
		 mtvTabRight.setVisibility(View.VISIBLE);

		if (isRightShowImgone) {
			Drawable rightImgone = getResources().getDrawable(rightImgIdone);
			rightImgone.setBounds(0, 0, rightImgone.getMinimumWidth(), rightImgone.getMinimumHeight());
			// The icon goes in the left compound slot, so it sits before the right view's text.
			mtvTabRight.setCompoundDrawables(rightImgone, null, null, null);

		}

		if (isLeftShowImg) {

			Drawable leftDra = getResources().getDrawable(leftImgId);
			leftDra.setBounds(0, 0, leftDra.getMinimumWidth(), leftDra.getMinimumHeight());
			mTvTabLeft.setCompoundDrawables(leftDra, null, null, null);

		}

		mTvTabLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftOnClick();
			}
		});

		mtvTabRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightOnClick(v);
			}
		});

	}

	/**
	 * 右按钮，可以重写
	 */
	protected void rightOnClick(View v) {
	};

	/**
	 * 左按钮，可以重写
	 */
	protected void leftOnClick() {
		// Only pops the back stack and never finishes the activity; with an empty stack nothing
		// happens, and back() covers that case.
		backFromFragment();
	}

	/**
	 * fragment的关闭方法
	 */
	protected void back() {
		FragmentManager fm = getFragmentManager();
		// With nothing left to pop, finishing the host activity closes the screen, and the
		// transition set right after finish applies to that exit.
		if (fm.getBackStackEntryCount() == 0 && getActivity() != null) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.activity_left_exit, R.anim.activity_left_exit_hide);
		} else {
			fm.popBackStackImmediate();
		}
	}

	protected void backFromFragment() {
		FragmentManager fm = getFragmentManager();
		fm.popBackStackImmediate();
	}

	/**
	 * Called by EventBus on the main thread for each posted String; subclasses override it to
	 * react.
	 */
	public void onEventMainThread(String objectEvent) {
	}

	/**
	 * 消费触摸事件，不再向下传递
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch sent here, so a root view with this listener stops
		// taps from reaching views beneath it.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
