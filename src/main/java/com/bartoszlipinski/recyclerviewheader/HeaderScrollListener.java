package com.bartoszlipinski.recyclerviewheader;

import android.support.v7.widget.RecyclerView;

class HeaderScrollListener extends RecyclerView.OnScrollListener {

	final RecyclerViewHeader header;

	HeaderScrollListener(RecyclerViewHeader header) {
		this.header = header;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		// Offset sums every dy; after dy 10 then 15 the header is translated to -25.
		header.scrollOffset += dy;
		header.setTranslationY(-header.scrollOffset);
	}
}
