package com.qihoo.gamead;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's app-exchange manager (ad services are not rebuilt): launch opens the
 * exchange wall in the orientation last set.
 */
public class ExchangeManager {
	public static int screenOrientation = -1;

	public static void setScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public static void init(Context context) {
	}

	public static void launch(Context context) {
		context.startActivity(new Intent().setClassName(context, "com.qihoo.gamead.activity.ExchangeAppActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
