package com.qihoo.gamead.stat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;

/**
 * Stand-in for the ad SDK's app/device info helper (ad services are not rebuilt): package name,
 * version and manifest meta-data of this app. It keeps no stat log, so no log is ever sent.
 */
public class AppInfoUtils {

	public static void init(Context context) {
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppIdAndVersion(Context context) {
		try {
			return context.getPackageName() + "_"
					+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "_";
		} catch (PackageManager.NameNotFoundException e) {
			return context.getPackageName() + "_";
		}
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? "" : String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getChannel(Context context) {
		return getMetaData(context, "OPEN_CHANNEL");
	}

	public static String getUserId(Context context) {
		return "";
	}

	public static String getConfigValue(Context context, String mode, String key) {
		return "";
	}

	public static boolean canSendLogs(Context context) {
		return false;
	}

	public static String getLogFilePath(Context context) {
		return new File(context.getFilesDir(), "u360_stat.log").getPath();
	}

	public static String readFile(String path) {
		try {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int n = in.read(data);
			in.close();
			return new String(data, 0, Math.max(n, 0), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String decode(String data) {
		return data;
	}

	public static void onLogsSent(Context context) {
	}
}
