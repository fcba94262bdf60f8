/*
 * Positive-button action for the retry dialog from NavigationHandler. It starts LoadingActivity
 * again and finishes the fragment's current activity.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnovik.goldenfinger.activity.LoadingActivity;

class RetryDialogListener
    implements DialogInterface.OnClickListener
{
    final NavigationHandler handler;

    RetryDialogListener(NavigationHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.fragment.startActivity(new Intent(handler.fragment.getActivity(), LoadingActivity.class));
        // Finishing after the start call removes the current activity, so LoadingActivity is what
        // remains on top.
        handler.fragment.getActivity().finish();
    }
}
