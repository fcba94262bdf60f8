package com.qihoo.gamead;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's CPS manager (ad services are not rebuilt): launch opens the CPS screen.
 */
public class CpsManager {

	public static void init(Context context) {
	}

	public static void launch(Context context) {
		context.startActivity(new Intent().setClassName(context, "com.qihoo.gamead.lightapp.activity.CpsAppActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
