package com.qihoo.gamead.download;

import com.qihoo.gamead.entity.AppInfo;

/**
 * Stand-in for the ad SDK's download progress listener.
 */
public interface DownloadListener {
	void onDownloadChanged(AppInfo appInfo);
}
