package com.bartoszlipinski.recyclerviewheader;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.ee;
import android.support.v7.widget.ef;
import android.support.v7.widget.er;
import android.view.View;

class HeaderItemDecoration extends ee {

	private int spanCount;

	private int headerHeight;

	final RecyclerViewHeader header;

	public HeaderItemDecoration(RecyclerViewHeader header,
			ef layoutManager, int headerHeight) {
		this.header = header;

		// These are exact class checks, so subclasses of these two managers fall through. Any
		// manager not matched leaves spanCount at 0, and then no view is offset.
		if (layoutManager.getClass() == LinearLayoutManager.class) {
			spanCount = 1;
		} else if (layoutManager.getClass() == GridLayoutManager.class) {
			spanCount = ((GridLayoutManager) layoutManager).b();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager)
					.g();
		}

		this.headerHeight = headerHeight;
	}

	@Override
	public void a(Rect outRect, View view,
			RecyclerView parent, er state) {
		super.a(outRect, view, parent, state);

		int offset;

		// Only views whose parent.f value is below spanCount get the header height as offset.
		if (parent.f(view) < spanCount) {
			offset = headerHeight;
		} else {
			offset = 0;
		}

		// alignBottom reserves the space below those views instead of above.
		if (header.alignBottom) {
			outRect.bottom = offset;
		} else {
			outRect.top = offset;
		}
	}
}
