/*
 * Lazy-loading base: onVisible runs once the page is both visible and has a view, whichever of the
 * two happens last. It also keeps the attaching Activity as mContext.
 */
package com.lorlarix.qmjy.fragment.centerview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * 懒加载基类：页面可见且视图已创建时调用onVisible()
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {
	protected Context mContext;
	protected boolean isVisible;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// ViewPager can call this before onCreateView, when getView() is still null; in that case
		// onVisible is left to onViewCreated.
		if (isVisibleToUser && getView() != null) {
			onVisible();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			// onVisible fires every time the page becomes visible again, so subclasses must handle
			// repeated calls.
			onVisible();
		}
	}

	protected void onVisible() {
	}

	/**
	 * 消费触摸事件，不再向下传递
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
