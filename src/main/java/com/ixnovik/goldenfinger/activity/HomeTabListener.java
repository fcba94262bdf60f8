/*
 * Recolors the four home tab titles whenever a tab is selected; only the selected position gets
 * the highlight color, and unselect and reselect do nothing.
 */
package com.ixnovik.goldenfinger.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;

/**
 * 首页标签切换：选中的标签标题为蓝色，其余为灰色
 */
class HomeTabListener implements TabLayout.OnTabSelectedListener {
	final HomeActivity activity;

	HomeTabListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Positions 0 to 3 map to tabTitle1 to tabTitle4, so a position outside that range leaves
		// every title gray.
		boolean first = tab.getPosition() == 0;
		activity.tabTitle1.setTextColor(Color.parseColor(first ? "#12b8f6" : "#828282"));
		activity.tabTitle2.setTextColor(Color.parseColor(tab.getPosition() == 1 ? "#12b8f6" : "#828282"));
		activity.tabTitle3.setTextColor(Color.parseColor(tab.getPosition() == 2 ? "#12b8f6" : "#828282"));
		activity.tabTitle4.setTextColor(Color.parseColor(tab.getPosition() == 3 ? "#12b8f6" : "#828282"));
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
