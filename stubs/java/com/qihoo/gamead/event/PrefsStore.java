package com.qihoo.gamead.event;

import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Stand-in: reads an installed package's version and apk size through QEventService's context;
 * a package that is not installed gives empty version fields.
 */
public class PrefsStore {

	public static PackageVersionInfo getVersionInfo(String packageName) {
		PackageVersionInfo info = new PackageVersionInfo();
		info.packageName = packageName;
		try {
			PackageInfo pi = QEventService.context.getPackageManager().getPackageInfo(packageName, 0);
			info.versionCode = String.valueOf(pi.versionCode);
			info.versionName = String.valueOf(pi.versionName);
			info.appSize = String.valueOf(new File(pi.applicationInfo.sourceDir).length());
		} catch (Exception e) {
		}
		return info;
	}
}
