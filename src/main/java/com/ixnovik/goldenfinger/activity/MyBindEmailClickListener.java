/*
 * Bind email button of MyActivity: it shows an on-its-way toast and records a bind email click
 * event, without opening any screen.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

class MyBindEmailClickListener implements View.OnClickListener
{
    final MyActivity activity;

    MyBindEmailClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        UiToaster.postShortToast("正在来的路上");
        //Statly.记录一次【绑定邮箱】
        Statly.getInstance().recordEvent("[click]-btn_bind_email", activity.getClass().getName());
    }
}
