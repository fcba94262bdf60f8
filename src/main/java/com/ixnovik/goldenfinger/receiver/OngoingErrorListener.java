/*
 * Prints the stack trace of a failed ongoing-task request and runs nothing else, so the chain
 * toward requestRegistTasks stops there.
 */
package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OngoingErrorListener implements Response.ErrorListener {
    final WorkReciver owner;
    OngoingErrorListener(WorkReciver owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
