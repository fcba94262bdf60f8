package com.bartoszlipinski.recyclerviewheader;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final RecyclerViewHeader header;
	final RecyclerView recyclerView;

	HeaderLayoutListener(RecyclerViewHeader header, RecyclerView recyclerView) {
		this.header = header;
		this.recyclerView = recyclerView;
	}

	@Override
	public void onGlobalLayout() {
		int headerHeight;

		headerHeight = header.getHeight();
		// Waits for a nonzero height, then unregisters itself so only one decoration is ever
		// added.
		if (headerHeight > 0) {
			// removeOnGlobalLayoutListener exists only from Jelly Bean on; older releases need the
			// deprecated name.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			if (header.hasMargins) {
				ViewGroup.MarginLayoutParams marginLP;

				marginLP = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
				// Height 120 with margins 8 and 8 gives a reserved height of 136.
				headerHeight += marginLP.topMargin;
				headerHeight += marginLP.bottomMargin;
			}

			recyclerView.addItemDecoration(new HeaderItemDecoration(header, recyclerView.getLayoutManager(),
					headerHeight), 0);
		}
	}
}
