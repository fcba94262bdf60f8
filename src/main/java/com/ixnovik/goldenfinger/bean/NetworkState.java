/*
 * A single eagerly built instance holds one flag, false until setConnected first runs; each call
 * overwrites it.
 */
package com.ixnovik.goldenfinger.bean;

/**
 * Whether the device is on Wi-Fi, as CheckNetWorkReceiver last saw it.
 */
public class NetworkState {
	private static final NetworkState instance = new NetworkState();
	private boolean connected;

	public static NetworkState getInstance() {
		return instance;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
