package com.qihoo.gamead.ui;

/**
 * Told when the banner is clicked.
 */
public interface AdListener {
	void onAdClicked();
}
