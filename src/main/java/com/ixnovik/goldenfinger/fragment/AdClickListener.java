package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

/**
 * Opens a task's url in BrowserActivity, titled with the task name. The id is reported as text
 * together with "1" and "5".
 */
class AdClickListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;
    final NormalTask task;

    AdClickListener(NavigationFragment paramNavigationFragment, NormalTask paramNormalTask)
    {
        fragment = paramNavigationFragment;
        task = paramNormalTask;
    }

    @Override
    public void onClick(View paramView)
    {
        // The report is made before the browser starts, so it is sent even if startActivity then
        // fails.
        AppUtils.reportFirstPageStatistics("" + task.getTaskId(), "1", "5");
        Intent localIntent = new Intent(fragment.getActivity(), BrowserActivity.class);
        localIntent.putExtra("url", task.getTaskUrl());
        localIntent.putExtra("name", task.getTaskName());
        fragment.getActivity().startActivity(localIntent);
        Statly.getInstance().recordEvent("[click]-btn_ad", fragment.getClass().getName());
    }
}
