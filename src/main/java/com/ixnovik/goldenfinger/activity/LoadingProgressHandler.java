/*
 * Turns numbered progress messages for the loading screen into progress-bar and label updates,
 * then moves on to the splash screen. Codes 1 to 9 set fixed percentages from 5 to 80. Code 10
 * sets 100, starts SplashActivity and finishes the loading activity, and any other code is
 * ignored. The view updates run on the thread whose looper the handler is bound to.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoadingProgressHandler extends Handler {

    final LoadingActivity activity;

    LoadingProgressHandler(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Each case sets absolute values, so the order in which codes arrive matters: a late code
        // 3 after code 5 moves the bar back from 40 to 20.
        switch (msg.what) {
            case 1:
                // The maximum is set to 100 in every case, so the progress values always read as
                // percentages whatever max the bar started with.
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(5);
                activity.progressText.setText("正在加载数据···( 5%)");
                break;
            case 2:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(10);
                activity.progressText.setText("正在加载数据···(10%)");
                break;
            case 3:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(20);
                activity.progressText.setText("正在加载数据···(20%)");
                break;
            case 4:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(30);
                activity.progressText.setText("正在加载数据···(30%)");
                break;
            case 5:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(40);
                activity.progressText.setText("正在加载数据···(40%)");
                break;
            case 6:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(50);
                activity.progressText.setText("正在加载数据···(50%)");
                break;
            case 7:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(60);
                activity.progressText.setText("正在加载数据···(60%)");
                break;
            case 8:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(70);
                activity.progressText.setText("正在加载数据···(70%)");
                break;
            case 9:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(80);
                activity.progressText.setText("正在加载数据···(80%)");
                break;
            case 10:
                activity.progressBar.setMax(100);
                activity.progressBar.setProgress(100);
                activity.progressText.setText("数据加载完成，正在处理···");
                // Only code 10 leaves this screen, and if it never arrives the screen stays at its
                // last percentage. finish() after startActivity removes the loading screen from
                // the back stack.
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }

}
