/*
 * Starts the nick-change screen for a result with request code 0, so its result comes back to the
 * personal-center activity's result handling.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

class ChangeNickClickListener implements View.OnClickListener
{
    final PersonalCenterActivity activity;

    ChangeNickClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ChangeNickActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
