/*
 * Opens ChangePasswordActivity from MyActivity on each tap, using a plain startActivity with no
 * extras.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的：修改密码
 */
class ChangePasswordClickListener implements View.OnClickListener
{
    final MyActivity activity;

    ChangePasswordClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }
}
