package com.ixnovik.goldenfinger.activity;

import android.view.View;

class BrowserOptionsClickListener implements View.OnClickListener {


    final BrowserActivity activity;


    BrowserOptionsClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This button hands the tapped view to retryLoad.
        activity.retryLoad(v);
    }

}
