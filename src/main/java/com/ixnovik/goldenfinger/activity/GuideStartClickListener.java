/*
 * Start button on the last guide page. If the agreement flag is set, it opens LoadingActivity,
 * adds a home-screen shortcut, clears the first flag and finishes the guide. Otherwise it shows a
 * reminder dialog that offers to go back or to exit.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.ShortcutUtils;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.agreement){
			Intent intent = new Intent();
    		intent.setClass(activity, LoadingActivity.class);
    		activity.startActivity(intent);
    		ShortcutUtils.createShortcut(activity, R.mipmap.logo, R.string.app_name);
    		// Only this path sets first to false. The reminder path leaves it unchanged.
    		new SharedPrefs().putBoolean(SharedPrefs.first, false);
    		activity.finish();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("用户提示");
			builder.setMessage("你还未接受“用户协议”，请选择“返回接受”去接受用户协议，或点击“退出”结束该应用");
			// A null listener means the button only closes the dialog, which returns the user to
			// the guide to accept.
			builder.setPositiveButton("返回接受", null);
			builder.setNegativeButton("退出", new GuideExitListener(this));
			builder.show();
		}
		
	}
	
}
