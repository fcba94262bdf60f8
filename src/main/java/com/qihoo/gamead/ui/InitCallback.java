package com.qihoo.gamead.ui;

import android.content.Context;

import com.qihoo.gamead.agent.InitListener;
import com.qihoo.gamead.stat.util.Logger;

/**
 * Sets the banner up once the SDK's config is loaded.
 */
class InitCallback implements InitListener {
	final AdBannerView view;
	final Context context;

	InitCallback(AdBannerView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		view.initialize(context);
	}

	@Override
	public void onError(String error) {
		Logger.logDebug("AdBannerView", "init error:" + error);
	}
}
