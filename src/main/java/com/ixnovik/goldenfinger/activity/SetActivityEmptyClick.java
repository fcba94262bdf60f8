/*
 * Click listener tied to a SetActivity. Its onClick has no body, so clicks on its view have no
 * effect.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class SetActivityEmptyClick implements View.OnClickListener {

    private final SetActivity activity;

    SetActivityEmptyClick(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
