/*
 * Handles a failed task submission from Volley: logs it, shows a short toast asking the user to
 * retry, and prints the error's stack trace.
 */
package com.ixnovik.goldenfinger.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

final class PushTaskErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("海道", "_APPUtils_pushTask_HTTP_ERROR");
		UiToaster.postShortToast("提交失败，请重试");
		error.printStackTrace();
	}
}
