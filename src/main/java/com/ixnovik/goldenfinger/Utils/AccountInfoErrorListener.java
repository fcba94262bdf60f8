/*
 * Handles a failed account-info request: it logs a fixed tag and reports onFailure to the same
 * callback the response listener uses.
 */
package com.ixnovik.goldenfinger.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AccountInfoErrorListener implements Response.ErrorListener {
	final TaskCallback callback;

	AccountInfoErrorListener(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("海道", "_APPUtils_getUserInfo_HTTP_ERROR");
		callback.onFailure();
	}
}
