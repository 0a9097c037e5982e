/*
 * Inflates the third guide page layout; it has no other logic.
 */
package com.lorlarix.qmjy.fragment.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.BaseFragment;

public class GuideThridFragment extends BaseFragment {
	String TAG = GuideThridFragment.class.getSimpleName();
	View mV;

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root; the layout params come from the pager when the page is added
		// to it.
		mV = inflater.inflate(R.layout.fg_guide_three, null);

		return mV;
	}

}
