package com.ixnovik.goldenfinger;

public final class UiToaster {
	public static void postShortToast(String message) {
		// Posting lets callers on any thread request a toast, which is shown on mainHandler's
		// thread.
		GoldenFingerApplication.mainHandler.post(new ShortToastTask(message));
	}

	public static void postLongToast(String message) {
		GoldenFingerApplication.mainHandler.post(new LongToastTask(message));
	}
}
