package com.lidroid.xutils.a;

/**
 * Stand-in for xUtils 2's custom logger, under the name the tree's log class (c) uses: receives
 * the messages instead of android.util.Log when set.
 */
public interface d {
	void a(String tag, String message);

	void a(String tag, String message, Throwable cause);

	void a(String tag, Throwable cause);

	void b(String tag, String message);
}
