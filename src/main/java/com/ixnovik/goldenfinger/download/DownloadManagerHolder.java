/*
 * Package code reads INSTANCE directly; being final, the reference never changes.
 */
package com.ixnovik.goldenfinger.download;

/**
 * The manager is created on first access to INSTANCE. The JVM runs class initialization once, so
 * only one manager exists.
 */
class DownloadManagerHolder {
	static final DownloadManager INSTANCE = new DownloadManager();
}
