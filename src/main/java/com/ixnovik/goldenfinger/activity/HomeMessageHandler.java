/*
 * Main-thread handler for home screen events, selected by the what code. Code 0 tells each hosted
 * InternalTaskFragment to refresh its list and closes the progress dialog. Code 1 asks whether to
 * fetch a new batch of tasks, and code 2 reports a failed fetch and offers a retry. Any other code
 * is ignored.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ixnovik.goldenfinger.fragment.InternalTaskFragment;

class HomeMessageHandler extends Handler {
	final HomeActivity activity;
	HomeMessageHandler(HomeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==0){
			// Refreshes the hosted task list (internal build only), not a new detached one.
			for (Object fragment : activity.fragments) {
				if (fragment instanceof InternalTaskFragment) {
					((InternalTaskFragment) fragment).refreshTaskList();
				}
			}
			// checkDialog is created by RefreshTaskDialogListener before the refresh starts, so
			// message 0 is expected only after that dialog exists.
			activity.checkDialog.dismiss();
		}else if(msg.what==1){
			//重新获取任务列表
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("温馨提示");
			builder.setMessage("这一批任务已基本完成，是否换一批");
			builder.setPositiveButton("换一批", new RefreshTaskDialogListener(this));
			builder.setNegativeButton("不用换", null);
			builder.show();
		}else if(msg.what==2){
			//获取任务列表失败，重试
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("刷新任务");
			builder.setMessage("获取任务失败，请重试");
			builder.setPositiveButton("重新获取", new RetryFetchListener(this));
			builder.setNegativeButton("返回", null);
			builder.show();
		}
	}
}
