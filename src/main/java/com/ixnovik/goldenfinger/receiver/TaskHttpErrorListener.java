/*
 * Error callback that prints the stack trace of a failed request and logs a fixed marker line; it
 * takes no other action.
 */
package com.ixnovik.goldenfinger.receiver;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TaskHttpErrorListener implements Response.ErrorListener {
    final WorkReciver receiver;

    TaskHttpErrorListener(WorkReciver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Log.e("小明", "WorkReceiver_getTask_Http_Error");
    }
}
