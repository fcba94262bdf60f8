package com.qihoo.gamead.ui;

import com.qihoo.gamead.stat.util.Logger;

/**
 * Requests an ad for the banner's space. The ad SDK's stand-in has no ads to serve, so each
 * request counts as an error.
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
