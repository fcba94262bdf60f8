/*
 * Error callback for the update check. It only writes a log line, so a failed check shows no
 * dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateCheckErrorListener implements Response.ErrorListener {
	final HomeActivity activity;
	UpdateCheckErrorListener(HomeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
    	Log.e("DevTag", "_SplashActivity_checkUpload_Http_error");
	}
}
