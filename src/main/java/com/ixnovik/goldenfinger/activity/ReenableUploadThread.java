/*
 * Schedules the what-1 message on the activity's handler for five seconds later, which re-enables
 * head-image picking.
 */
package com.ixnovik.goldenfinger.activity;

class ReenableUploadThread extends Thread
{
    final UploadHeadClickListener owner;

    ReenableUploadThread(UploadHeadClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        //5秒后允许再次选择头像
        owner.activity.handler.sendEmptyMessageDelayed(1, 5000);
    }
}
