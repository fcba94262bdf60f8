package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point (the SDK is not served): initSDK only keeps the context and
 * the app key for the share stand-ins in this package.
 */
public class ShareSDK {
	static Context context;
	static String appKey;

	public static void initSDK(Context context, String appKey) {
		ShareSDK.context = context.getApplicationContext();
		ShareSDK.appKey = appKey;
	}
}
