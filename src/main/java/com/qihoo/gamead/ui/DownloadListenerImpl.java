package com.qihoo.gamead.ui;

import com.qihoo.gamead.download.DownloadListener;
import com.qihoo.gamead.entity.AppInfo;
import com.qihoo.gamead.stat.util.Logger;

/**
 * Logs the download state of the app the banner advertises.
 */
class DownloadListenerImpl implements DownloadListener {
	final AdBannerView view;

	DownloadListenerImpl(AdBannerView view) {
		this.view = view;
	}

	@Override
	public void onDownloadChanged(AppInfo appInfo) {
		Logger.logDebug("AdBannerView", appInfo.getPackageName() + ": " + appInfo.getDownloadProgress());
	}
}
