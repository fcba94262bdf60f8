package com.qihoo.gamead.ui;

/**
 * Shows the next ad while fewer than maxShowCount have been shown, through a delayed request.
 */
class RefreshTask implements Runnable {
	final AdBannerView view;

	RefreshTask(AdBannerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.displayCount < view.maxShowCount) {
			view.scheduleRefresh();
		}
	}
}
