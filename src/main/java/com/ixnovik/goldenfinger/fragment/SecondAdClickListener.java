package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

class SecondAdClickListener implements View.OnClickListener {
    final NavigationFragment fragment;
    final NormalTask item;
    SecondAdClickListener(NavigationFragment fragment, NormalTask item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppUtils.reportFirstPageStatistics(item.getTaskId() + "",
                "1", "2");
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        intent.putExtra("url", item.getTaskUrl());
        intent.putExtra("name",item.getTaskName());
        fragment.getActivity().startActivity(intent);
        Statly.getInstance().recordEvent("[click]-btn_ad",fragment.getClass().getName());
    }
}
