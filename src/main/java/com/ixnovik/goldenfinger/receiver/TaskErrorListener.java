/*
 * Prints the stack trace of a failed read-task or game-task request; no retry or further request
 * follows.
 */
package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 失败监听
 */
class TaskErrorListener implements Response.ErrorListener {
    final WorkReciver owner;
    TaskErrorListener(WorkReciver owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
