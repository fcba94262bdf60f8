package com.ixnovik.goldenfinger.Utils;

import java.io.File;

/**
 * The guard file is touched by the running auto-task service; a guard younger than the
 * ten-minute check period means the task is active.
 */
public class AppUtils2 {
	public static final long ACTIVE_PERIOD = 10 * 60 * 1000;

	public static boolean isTaskActive(String guardPath) {
		File guard = new File(guardPath);
		return guard.exists() && System.currentTimeMillis() - guard.lastModified() < ACTIVE_PERIOD;
	}
}
