/*
 * Selects the 50 tile on the draw-money screen: each of the six amount tiles is reset to its plain
 * image and only the 50 tile gets its checked image, so exactly one tile looks selected; then it
 * stores the amount and records a click event tagged with the activity's class name.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

class Money50SelectListener implements View.OnClickListener {
    final DrawMoneyActivity activity;

    Money50SelectListener(DrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.money30View.setBackgroundResource(R.mipmap.money_30);

        activity.money50View.setBackgroundResource(R.mipmap.money_50_check);

        activity.money80View.setBackgroundResource(R.mipmap.money_80);

        activity.money100View.setBackgroundResource(R.mipmap.money_100);

        activity.money120View.setBackgroundResource(R.mipmap.money_120);

        activity.money150View.setBackgroundResource(R.mipmap.money_150);

        // The amount is 100 times the tile's number: 50 gives 5000.
        activity.drawAmount = 5000;
        Statly.getInstance().recordEvent("[click]-btn_choice_money_20", activity.getClass().getName());
    }
}
