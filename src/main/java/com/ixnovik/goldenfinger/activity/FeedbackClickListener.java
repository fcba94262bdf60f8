/*
 * Opens the suggestion-feedback screen from the "my" page and records a click event for it.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

class FeedbackClickListener implements View.OnClickListener
{
    final MyActivity activity;

    FeedbackClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, IdeaActivity.class);
        activity.startActivity(intent);
        //Statly.记录一次【点击建议反馈】
        Statly.getInstance().recordEvent("[click]-btn_suggestion_feedback", activity.getClass().getName());
    }
}
