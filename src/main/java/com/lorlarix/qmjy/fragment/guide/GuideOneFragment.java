/*
 * Inflates the first guide page. Each time its view is created it also stores the first-launch
 * flag as true through SharePreferenceUtil.
 */
package com.lorlarix.qmjy.fragment.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.BaseFragment;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

public class GuideOneFragment extends BaseFragment {
	String TAG = GuideOneFragment.class.getSimpleName();
	View mV;

	private String mPath;
	private VideoView video;
	private MediaController mController;

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mV = inflater.inflate(R.layout.fg_guide_one, null);

		// Runs on every view creation, including when the pager builds this page's view again, so
		// the flag is written more than once.
		SharePreferenceUtil.setIsFirst(getActivity(), true);
		return mV;
	}

}
