package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

/**
 * Same flow as AdClickListener, but the click is reported with "1" and "1" instead of "1" and "5".
 * Both listeners log the same event name.
 */
class NavigationAdClickListener2
    implements View.OnClickListener
{
    final NavigationFragment fragment;
    final NormalTask task;

    NavigationAdClickListener2(NavigationFragment paramNavigationFragment, NormalTask paramNormalTask)
    {
        fragment = paramNavigationFragment;
        task = paramNormalTask;
    }

    @Override
    public void onClick(View paramView)
    {
        AppUtils.reportFirstPageStatistics("" + task.getTaskId(), "1", "1");
        Intent localIntent = new Intent(fragment.getActivity(), BrowserActivity.class);
        localIntent.putExtra("url", task.getTaskUrl());
        localIntent.putExtra("name", task.getTaskName());
        fragment.getActivity().startActivity(localIntent);
        Statly.getInstance().recordEvent("[click]-btn_ad", fragment.getClass().getName());
    }
}
