package com.qihoo.gamead.ui;

import com.qihoo.gamead.stat.util.Logger;

/**
 * Requests an ad for the banner's space. No ad is served, so each request counts as an error.
 */
class RequestTask implements Runnable {
	final AdBannerView view;

	RequestTask(AdBannerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.errorCount++;
		Logger.logDebug("AdBannerView", "no ad for space " + view.adSpaceId);
	}
}
