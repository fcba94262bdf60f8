/*
 * Receives countdown ticks from CountdownThread for the forced update dialog. Each tick from 10
 * down to 1 rewrites the button label with the seconds left. Tick 0 starts the APK download and
 * dismisses the dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class UpdateCountdownHandler extends Handler {
	final UpdateApkResponseListener owner;
	final String url;
	final AlertDialog dialog;
	final Button button;
	UpdateCountdownHandler(UpdateApkResponseListener owner, String url, AlertDialog dialog, Button button) {
		
		this.owner = owner;
		this.url = url;
		this.dialog = dialog;
		this.button = button;
	}

	@Override
    public void handleMessage(Message message){
		if(message.what==0){
			// obj is the boxed int set by CountdownThread. Messages with any other what code are
			// ignored.
			int progress = (Integer)message.obj;
			if(progress==0){
				//开始下载
				owner.activity.downloadApk(url);
				dialog.dismiss();
			}else{
				button.setText("立即更新("+progress+")");
			}
			
		}
	}
}
