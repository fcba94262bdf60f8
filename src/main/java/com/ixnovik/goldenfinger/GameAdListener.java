package com.ixnovik.goldenfinger;

import com.qihoo.gamead.agent.InitListener;

class GameAdListener implements InitListener {
	final GoldenFingerApplication	app;

	GameAdListener(GoldenFingerApplication app) {
		this.app = app;
	}

	/**
	 * Both callbacks are empty, so everything passed to them is dropped.
	 */
	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(String message) {
	}
}
