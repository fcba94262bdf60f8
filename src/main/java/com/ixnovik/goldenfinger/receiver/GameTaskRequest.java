package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.activity.TaskRequest;

/**
 * First request of the chain, the loading screen's TaskRequest for the work receiver: the first
 * 10 game tasks (type 64, app category 1), signed for "/v1/task/list".
 */
class GameTaskRequest extends TaskRequest {
    final WorkReciver owner;

    GameTaskRequest(WorkReciver owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(null, method, url, listener, errorListener);
        this.owner = owner;
    }
}
