/*
 * Selects the 100 tile on the draw-money screen: each of the six amount tiles is reset to its
 * plain image and only the 100 tile gets its checked image, so exactly one tile looks selected;
 * then it stores the amount and records a click event tagged with the activity's class name.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

class Money100SelectListener implements View.OnClickListener {
    final DrawMoneyActivity activity;

    Money100SelectListener(DrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.money30View.setBackgroundResource(R.mipmap.money_30);

        activity.money50View.setBackgroundResource(R.mipmap.money_50);

        activity.money80View.setBackgroundResource(R.mipmap.money_80);

        activity.money100View.setBackgroundResource(R.mipmap.money_100_check);

        activity.money120View.setBackgroundResource(R.mipmap.money_120);

        activity.money150View.setBackgroundResource(R.mipmap.money_150);

        // The amount is 100 times the tile's number: 100 gives 10000.
        activity.drawAmount = 10000;
        Statly.getInstance().recordEvent("[click]-btn_choice_money_100", activity.getClass().getName());
    }
}
