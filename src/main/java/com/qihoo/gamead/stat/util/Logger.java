package com.qihoo.gamead.stat.util;

import android.util.Log;

/**
 * All output is dropped unless StatCore.debug is set.
 */
public class Logger {

	public static void logError(String tag, Error localError) {
		if (StatCore.debug) {
			localError.printStackTrace();
			Log.e(tag, "err: " + localError.toString());
		}
	}

	public static void logException(String tag, Exception localException) {
		if (StatCore.debug) {
			localException.printStackTrace();
			Log.w(tag, "ex: " + localException.toString());
		}
	}

	public static void logDebug(String tag, String str) {
		// Concatenating with "" turns a null message into "null" before it reaches Log.d.
		if (StatCore.debug)
			Log.d(tag, "" + str);
	}
}
