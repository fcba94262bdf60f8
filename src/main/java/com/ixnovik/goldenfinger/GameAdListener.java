package com.ixnovik.goldenfinger;

import com.qihoo.gamead.agent.b;

class GameAdListener implements b {
	final GoldenFingerApplication	app;

	GameAdListener(GoldenFingerApplication app) {
		this.app = app;
	}

	/**
	 * Both callbacks are empty, so everything passed to them is dropped.
	 */
	@Override
	public void a() {
	}

	@Override
	public void a(String message) {
	}
}
