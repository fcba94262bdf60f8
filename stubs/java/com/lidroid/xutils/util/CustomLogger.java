package com.lidroid.xutils.util;

/**
 * Stand-in for xUtils 2's custom logger (LogUtils.CustomLogger there), with the methods the tree's
 * LogUtils calls: receives the messages instead of android.util.Log when set.
 */
public interface CustomLogger {
	void d(String tag, String message);

	void e(String tag, String message, Throwable cause);

	void w(String tag, Throwable cause);

	void e(String tag, String message);
}
