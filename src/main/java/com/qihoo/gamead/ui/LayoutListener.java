package com.qihoo.gamead.ui;

import android.view.ViewTreeObserver;

/**
 * Refreshes the banner after a layout pass that changed its width.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AdBannerView view;
	private int width = -1;

	LayoutListener(AdBannerView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (width != -1 && width != view.getWidth())
			view.refreshNow();
		width = view.getWidth();
	}
}
