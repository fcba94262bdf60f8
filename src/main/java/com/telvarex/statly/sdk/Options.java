/*
 * Plain settings holder; Statly.setConfig passes it into the shared event store.
 */
package com.telvarex.statly.sdk;

public class Options {
	public String serverUrl;
	public String appUuid;
	public String appKey;
	public String sdkVersion;
	public int maxRetries = 0;
	public boolean enabled = true;
}
