package com.lidroid.xutils.a;

/**
 * Stand-in for xUtils 2's helper, under the name the tree's log class (c) uses: a() is the stack
 * frame of the code that called the log method.
 */
public class e {

	public static StackTraceElement a() {
		// 0 getStackTrace, 1 this method, 2 the log method, 3 its caller
		return Thread.currentThread().getStackTrace()[3];
	}
}
