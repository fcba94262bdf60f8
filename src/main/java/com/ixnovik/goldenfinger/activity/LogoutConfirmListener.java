/*
 * Completes the log-out: it clears the stored prefs, opens the login screen and finishes the
 * current activity so that going back does not return to it.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    final ChangeUserClickListener owner;

    LogoutConfirmListener(ChangeUserClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.activity.prefs.clearAll();
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
