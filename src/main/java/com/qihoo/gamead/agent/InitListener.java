/*
 * Callback for AdAgent.init: onSuccess after the config loads, onError with a reason otherwise.
 */
package com.qihoo.gamead.agent;

public interface InitListener {
	void onSuccess();
	void onError(String error);
}
