/*
 * Routes the subsidies button by a stored flag. When the getSubsidies preference is true it opens
 * the subsidies detail screen, and otherwise the subsidies screen. A flag that was never written
 * counts as false.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

class SubsidiesClickListener implements View.OnClickListener{

    final MyActivity activity;

    SubsidiesClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.prefs.getBoolean(SharedPrefs.getSubsidies, false)){
            Intent subsidiesIntent = new Intent(activity, SubsidiesDetailActivity.class);
            activity.startActivity(subsidiesIntent);
        }else {
            Intent subsidiesIntent = new Intent(activity, SubsidiesActivity.class);
            activity.startActivity(subsidiesIntent);
        }
    }
}
