package com.qihoo.gamead.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the banner's refresh tasks on the given looper.
 */
class RefreshHandler extends Handler {
	final AdBannerView view;

	RefreshHandler(AdBannerView view, Looper looper) {
		super(looper);
		this.view = view;
	}
}
