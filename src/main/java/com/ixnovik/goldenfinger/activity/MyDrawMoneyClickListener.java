/*
 * Withdraw button of MyActivity: it opens the withdraw list when the stored binded flag is set,
 * otherwise the WeChat binding screen, then records the click.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;

class MyDrawMoneyClickListener implements View.OnClickListener
{
    final MyActivity activity;

    MyDrawMoneyClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // A missing preference counts as not bound, so a fresh install goes to binding first.
        boolean binded = activity.prefs.getBoolean(SharedPrefs.binded, false);
        Intent intent;
        if (binded)
        {
            //打开提现列表
            intent = new Intent(activity, DrawMoneyActivity.class);
        } else
        {
            //打开微信绑定
            intent = new Intent(activity, BindWeChatActivity.class);
        }
        activity.startActivity(intent);
        //Statly.记录一次【马上提现】
        Statly.getInstance().recordEvent("[click]-btn_draw_money", activity.getClass().getName());
    }
}
