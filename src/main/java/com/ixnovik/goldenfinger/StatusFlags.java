package com.ixnovik.goldenfinger;

public class StatusFlags {
	/**
	 * The account screen's "测试任务" switch, sent with the task requests as "Test".
	 * Held as the string "false", not a boolean, so compare it as text.
	 */
	public static String testMode = "false";
}
