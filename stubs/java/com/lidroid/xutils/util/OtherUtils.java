package com.lidroid.xutils.util;

/**
 * Stand-in for xUtils 2's OtherUtils, with the helper the tree's LogUtils calls:
 * getCallerStackTraceElement() is the stack frame of the code that called the log method.
 */
public class OtherUtils {

	public static StackTraceElement getCallerStackTraceElement() {
		// 0 getStackTrace, 1 this method, 2 the log method, 3 its caller
		return Thread.currentThread().getStackTrace()[3];
	}
}
