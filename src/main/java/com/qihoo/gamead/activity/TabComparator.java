package com.qihoo.gamead.activity;

import com.qihoo.gamead.CpsTab;

import java.util.Comparator;

/**
 * Orders the wall's tabs by tab_index, ascending.
 */
class TabComparator implements Comparator {
	final ExchangeAppActivity activity;

	TabComparator(ExchangeAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int l = ((CpsTab) lhs).index, r = ((CpsTab) rhs).index;
		return l < r ? -1 : (l == r ? 0 : 1);
	}
}
