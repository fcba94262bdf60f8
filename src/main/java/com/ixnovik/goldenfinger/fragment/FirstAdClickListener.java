/*
 * Each instance is tied to the fragment and NormalTask given at construction. onClick reads the
 * task's id, url and name when the click happens, so changes made to that task object in the
 * meantime show up on the next click.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

/**
 * Same flow as FifthAdClickListener, but the click is reported with "1" and "1" instead of "1"
 * and "5". Both listeners log the same event name.
 */
class FirstAdClickListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;
    final NormalTask task;

    FirstAdClickListener(NavigationFragment fragment, NormalTask task)
    {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View v)
    {
        // Concatenating with an empty string turns the id into text; id 42, for example, becomes
        // "42".
        AppUtils.reportFirstPageStatistics("" + task.getTaskId(), "1", "1");
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        intent.putExtra("url", task.getTaskUrl());
        intent.putExtra("name", task.getTaskName());
        fragment.getActivity().startActivity(intent);
        Statly.getInstance().recordEvent("[click]-btn_ad", fragment.getClass().getName());
    }
}
