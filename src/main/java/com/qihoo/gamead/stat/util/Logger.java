/*
 * Wrappers over android.util.Log that output only while StatCore.debug is set: errors at error
 * level and exceptions at warning level, both with stack traces, and messages at debug level.
 */
package com.qihoo.gamead.stat.util;

import android.util.Log;

public class Logger {

	public static void logError(String tag, Error error) {
		if (StatCore.debug) {
			error.printStackTrace();
			Log.e(tag, "err: " + error.toString());
		}
	}

	public static void logException(String tag, Exception e) {
		if (StatCore.debug) {
			e.printStackTrace();
			Log.w(tag, "ex: " + e.toString());
		}
	}

	public static void logDebug(String tag, String msg) {
		if (StatCore.debug)
			Log.d(tag, "" + msg);
	}
}
