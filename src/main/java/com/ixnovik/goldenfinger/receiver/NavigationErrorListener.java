/*
 * Volley error callback that only prints the stack trace; unlike the success listener it never
 * calls receiver.requestWebTasks.
 */
package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NavigationErrorListener implements Response.ErrorListener {
    final WorkReciver receiver;

    NavigationErrorListener(WorkReciver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
