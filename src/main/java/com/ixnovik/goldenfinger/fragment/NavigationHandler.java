/*
 * Handler that reacts to the outcome of loading the navigation lists held on the fragment. Message
 * code 1 means the lists are ready: it builds one adapter for each of lists 2 to 4, attaches each
 * to its view, and then shows list 1. Code 3 opens a retry dialog whose positive button is handled
 * by RetryDialogListener. Any other code is ignored.
 */
package com.ixnovik.goldenfinger.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ixnovik.goldenfinger.adapter.Navigation4Adapter;
import com.ixnovik.goldenfinger.adapter.Navigation5Adapter;
import com.ixnovik.goldenfinger.adapter.NavigationAdapter;

class NavigationHandler extends Handler
{
    final NavigationFragment fragment;

    NavigationHandler(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            // The adapters are built from whatever the fragment's list fields hold when this
            // message arrives. Lists 2 to 4 each get a different adapter class.
            fragment.navigationAdapter2 = new NavigationAdapter(fragment.listNavigation2, fragment.getActivity());
            fragment.navigationAdapter3 = new Navigation5Adapter(fragment.listNavigation3, fragment.getActivity());
            fragment.navigationAdapter4 = new Navigation4Adapter(fragment.listNavigation4, fragment.getActivity());
            fragment.navigationView2.setAdapter(fragment.navigationAdapter2);
            fragment.navigationView3.setAdapter(fragment.navigationAdapter3);
            fragment.navigationView4.setAdapter(fragment.navigationAdapter4);
            fragment.showNavigation1(fragment.listNavigation1);
        }
        else if (msg.what == 3)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("任务获取失败，请重新获取数据");
            builder.setPositiveButton("去获取", new RetryDialogListener(this));
            // With a null listener, the negative button only closes the dialog.
            builder.setNegativeButton("不获取", null);
            builder.show();
        }
    }
}
