package com.bartoszlipinski.recyclerviewheader;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class HeaderItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;

	private int headerHeight;

	final RecyclerViewHeader header;

	public HeaderItemDecoration(RecyclerViewHeader header,
			RecyclerView.LayoutManager layoutManager, int headerHeight) {
		this.header = header;

		// These are exact class checks, so subclasses of these two managers fall through. Any
		// manager not matched leaves spanCount at 0, and then no view is offset.
		if (layoutManager.getClass() == LinearLayoutManager.class) {
			spanCount = 1;
		} else if (layoutManager.getClass() == GridLayoutManager.class) {
			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager)
					.getSpanCount();
		}

		this.headerHeight = headerHeight;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		int offset;

		// Only views whose parent.getChildLayoutPosition value is below spanCount get the header height as offset.
		if (parent.getChildLayoutPosition(view) < spanCount) {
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
