/*
 * Selects the 150 tile on the draw-money screen: all six amount tiles are set back to their plain
 * images except the 150 tile, which gets its checked image, so only one tile appears chosen; it
 * then stores the amount and records a click event tagged with the activity's class name.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

class Money150SelectListener implements View.OnClickListener {
    final DrawMoneyActivity activity;

    Money150SelectListener(DrawMoneyActivity drawMoneyActivity) {
        this.activity = drawMoneyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.money30View.setBackgroundResource(R.mipmap.money_30);

        activity.money50View.setBackgroundResource(R.mipmap.money_50);

        activity.money80View.setBackgroundResource(R.mipmap.money_80);

        activity.money100View.setBackgroundResource(R.mipmap.money_100);

        activity.money120View.setBackgroundResource(R.mipmap.money_120);

        activity.money150View.setBackgroundResource(R.mipmap.money_150_check);

        // The amount is 100 times the tile's number: 150 gives 15000.
        activity.drawAmount = 15000;
        Statly.getInstance().recordEvent("[click]-btn_choice_money_200", activity.getClass().getName());
    }
}
