/*
 * Stateless helpers that read the package manager, display metrics and storage state through the
 * given Context.
 */
package com.ixnovik.goldenfinger.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * Facts about this app and the device that screens show or build paths from.
 */
public class AppInfoUtils {

	public static String getVersionName(Context context) {
		try {
			// A failed lookup yields an empty version string instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
		// 2.625 is 26.25, plus 0.5 gives 26.75, which truncates to 26; at density 2.75 it is 27.5
		// plus 0.5, which gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	/** The external storage root, or the app's files dir when no external storage is mounted. */
	public static String getStorageRoot(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}
}
