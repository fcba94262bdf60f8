package com.ixnovik.goldenfinger;

import android.widget.Toast;

final class ShortToastTask implements Runnable {
	final String	message;

	ShortToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		// Uses the Application instance as context, so it relies on onCreate having run.
		Toast.makeText(GoldenFingerApplication.instance, this.message,
				Toast.LENGTH_SHORT).show();
	}
}
