/*
 * Closes the download screen when clicked; unlike the details screen's back handler, nothing is
 * recorded first.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class DownloadBackListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadBackListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
