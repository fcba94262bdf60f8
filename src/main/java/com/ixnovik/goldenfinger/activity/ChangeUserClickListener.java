/*
 * Handles the log-out button. With no stored phone number, it only shows a message asking the user
 * to bind a phone first, because binding is what creates the account and password. Otherwise it
 * asks for confirmation: the positive button goes to LogoutConfirmListener and cancel does
 * nothing. The click event is recorded in both cases.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;

class ChangeUserClickListener implements View.OnClickListener
{
    final MyActivity activity;

    ChangeUserClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // An absent phone number reads as the empty default, which takes this branch.
        if ("".equals(activity.prefs.getString(SharedPrefs.phoneNumber, "")))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("请“绑定手机”生成账号和密码，然后再“注销登录”");
            builder.show();
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("是否注销本次登录？");
            builder.setPositiveButton("确认", new LogoutConfirmListener(this));
            builder.setNegativeButton("取消", null);
            builder.show();
        }
        //Statly.记录一次【注销登录】
        Statly.getInstance().recordEvent("[click]-btn_change_user", activity.getClass().getName());
    }
}
