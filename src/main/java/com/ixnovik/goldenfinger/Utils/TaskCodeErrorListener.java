/*
 * Handles a failed task-code request: logs it, shows a short toast asking the user to check the
 * network connection, and prints the stack trace.
 */
package com.ixnovik.goldenfinger.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

final class TaskCodeErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("海道", "_TaskAdapter_getTaskCode_HTTP_ERROR");
		UiToaster.postShortToast("操作失败，请检查网络连接");
		error.printStackTrace();
	}
}
