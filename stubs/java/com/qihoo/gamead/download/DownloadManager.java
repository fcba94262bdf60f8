package com.qihoo.gamead.download;

import android.content.Context;

import com.qihoo.gamead.entity.AppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's download manager (ad downloads are not rebuilt): knows the ad apps by
 * package name; none is ever added, as the stand-in offers no ads.
 */
public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();
	private final Map<String, AppInfo> apps = new LinkedHashMap<String, AppInfo>();
	private Context context;

	public static DownloadManager getInstance() {
		return instance;
	}

	public void register(Context context) {
		this.context = context.getApplicationContext();
	}

	public void init(Context context) {
		register(context);
	}

	public AppInfo findAppInfo(String packageName) {
		return apps.get(packageName);
	}

	public AppInfo findByPackageName(String packageName) {
		return findAppInfo(packageName);
	}
}
