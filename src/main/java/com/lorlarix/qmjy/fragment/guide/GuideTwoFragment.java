/*
 * Inflates the second guide page layout; it has no other logic.
 */
package com.lorlarix.qmjy.fragment.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.fragment.BaseFragment;

public class GuideTwoFragment extends BaseFragment {
	String TAG = GuideTwoFragment.class.getSimpleName();
	View mV;


	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each call builds a new view and replaces the earlier mV.
		mV = inflater.inflate(R.layout.fg_guide_two, null);
		return mV;
	}

	

	
}
