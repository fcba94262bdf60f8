package com.qihoo.gamead.stat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad SDK's request helper (ad services are not rebuilt): keeps the config cache
 * and the SDK's strings in the "qihoo_gamead" preferences. Events are not sent anywhere.
 */
public class AdRequestUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("qihoo_gamead", Context.MODE_PRIVATE);
	}

	public static String getConfigCache(Context context) {
		return getString(context, "config_cache", "");
	}

	public static void saveConfigCache(Context context, String cache) {
		putString(context, "config_cache", cache);
	}

	public static String getConfigValue(Context context, String key, String defaultValue) {
		return defaultValue;
	}

	public static void flushEvents(Context context, String tag) {
		Logger.logDebug(tag, "ad events are kept, not sent (stand-in)");
	}

	public static void putString(Context context, String key, String value) {
		if (context != null)
			prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return context == null ? defaultValue : prefs(context).getString(key, defaultValue);
	}

	public static String encodeControl(Context context, int controlMode) {
		return String.valueOf(controlMode);
	}
}
