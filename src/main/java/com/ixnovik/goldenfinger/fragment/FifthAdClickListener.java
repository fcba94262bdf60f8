/*
 * Click handler for one NormalTask tile in NavigationFragment. It reports the click, opens
 * BrowserActivity with the task's url and name as extras, then records a click event tagged with
 * the fragment's class name. The fragment and task are fixed at construction, so a tile that shows
 * another task needs a new listener.
 */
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
class FifthAdClickListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;
    final NormalTask task;

    FifthAdClickListener(NavigationFragment fragment, NormalTask task)
    {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View v)
    {
        // The report is made before the browser starts, so it is sent even if startActivity then
        // fails.
        AppUtils.reportFirstPageStatistics("" + task.getTaskId(), "1", "5");
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        intent.putExtra("url", task.getTaskUrl());
        intent.putExtra("name", task.getTaskName());
        fragment.getActivity().startActivity(intent);
        // The event is recorded only after startActivity returns normally.
        Statly.getInstance().recordEvent("[click]-btn_ad", fragment.getClass().getName());
    }
}
