package com.ixnovik.goldenfinger;

import android.widget.Toast;

final class LongToastTask implements Runnable {
	final String	message;

	LongToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		// Uses the Application instance as context, so it relies on onCreate having run.
		Toast.makeText(GoldenFingerApplication.instance, this.message,
				Toast.LENGTH_LONG).show();
	}
}
