/*
 * Broadcasts the launcher's install-shortcut action, carrying this app's launch intent, the label
 * from nameRes and the icon resource.
 */
package com.ixnovik.goldenfinger.Utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Puts a launcher shortcut to this app on the home screen.
 */
public class ShortcutUtils {
	public static void createShortcut(Activity activity, int iconRes, int nameRes) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		// When the package manager has no launch intent, a bare MAIN intent scoped to this package
		// is used instead.
		if (launch == null) {
			launch = new Intent(Intent.ACTION_MAIN).setPackage(activity.getPackageName());
		}
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameRes));
		// Asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
		activity.sendBroadcast(shortcut);
	}
}
