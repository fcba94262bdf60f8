package com.qihoo.gamead;

/**
 * Stand-in for the ad SDK's close callback of its wall view.
 */
public interface CloseCallback {
	void onClose();
}
