package com.qihoo.gamead;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the ad SDK's app wall (ads are not rebuilt): lists the tab names and a close button
 * that calls the close callback.
 */
public class AppWallView extends LinearLayout implements View.OnClickListener {
	private CloseCallback closeCallback;

	public AppWallView(Activity activity, String mode, List tabs) {
		super(activity);
		setOrientation(VERTICAL);
		for (Object tab : tabs) {
			TextView name = new TextView(activity);
			name.setText(((CpsTab) tab).name);
			addView(name);
		}
		Button close = new Button(activity);
		close.setText("关闭");
		close.setOnClickListener(this);
		addView(close);
	}

	public void setWallListener(CloseCallback callback) {
		closeCallback = callback;
	}

	public void setCloseCallback(CloseCallback callback) {
		closeCallback = callback;
	}

	@Override
	public void onClick(View v) {
		if (closeCallback != null)
			closeCallback.onClose();
	}

	public void release() {
		closeCallback = null;
	}

	public void destroy() {
		release();
	}
}
