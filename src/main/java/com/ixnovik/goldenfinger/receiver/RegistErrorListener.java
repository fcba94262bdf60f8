package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistErrorListener implements Response.ErrorListener {
    final WorkReciver owner;
    RegistErrorListener(WorkReciver owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only printed; requestNavigationTasks is not called after a failure.
        volleyError.printStackTrace();
    }
}
