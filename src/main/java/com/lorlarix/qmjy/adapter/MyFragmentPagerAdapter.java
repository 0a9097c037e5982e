/*
 * ViewPager adapter whose pages are a list of Fragment instances; page i is fragment i, and the
 * page count follows the list's size.
 */
package com.lorlarix.qmjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 以Fragment列表为页面的ViewPager适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Held by reference; FragmentPagerAdapter calls getItem only for pages that the
	 * FragmentManager does not already hold.
	 */
	private ArrayList<Fragment> mFragments;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
