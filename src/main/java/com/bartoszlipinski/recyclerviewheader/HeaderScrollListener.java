package com.bartoszlipinski.recyclerviewheader;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ej;

class HeaderScrollListener extends ej {

	final RecyclerViewHeader header;

	HeaderScrollListener(RecyclerViewHeader header) {
		this.header = header;
	}

	@Override
	public void a(RecyclerView recyclerView, int dx, int dy) {
		super.a(recyclerView, dx, dy);

		// Offset sums every dy; after dy 10 then 15 the header is translated to -25.
		header.scrollOffset += dy;
		header.setTranslationY(-header.scrollOffset);
	}
}
