/*
 * Logs a failed click report; nothing is retried or passed on.
 */
package com.ixnovik.goldenfinger.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class StatisticsErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("海道", "_APPUtils_statistics_HTTP_ERROR");
	}
}
