package com.ixnovik.goldenfinger;

class NotificationHelperHolder {
	/**
	 * The JVM builds this once, on first access, with thread-safe class initialization.
	 */
	static final NotificationHelper	instance	= new NotificationHelper();
}
