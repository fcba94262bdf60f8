/*
 * Feeds a FragmentPagerAdapter from a caller-supplied list: the page count is the list size, and
 * each page is the element at that index, cast to Fragment.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPagerListAdapter extends FragmentPagerAdapter
{
	
	private List fragments;
	
	public FragmentPagerListAdapter(FragmentManager fm, List fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

    @Override
	public Fragment getItem(int position)
	{
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}
}
