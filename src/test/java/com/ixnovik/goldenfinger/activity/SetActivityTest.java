/*
 * Checks that the study row of SetActivity finds the helper app only once it is installed, and
 * that the auto-task row changes nothing.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
	@Test
	public void theStudyRowFindsTheInstalledHelperAppAndTheAutoTaskRowDoesNothing() {
		SetActivity activity = Robolectric.setupActivity(SetActivity.class);
		activity.findViewById(R.id.rl_auto_task).performClick();
		activity.findViewById(R.id.rl_study).performClick();
		// With the helper not installed, the study row loads nothing.
		assertFalse(activity.isLoaded);

		PackageInfo helper = new PackageInfo();
		helper.packageName = "com.huadiangou.com.myapplication";
		helper.applicationInfo = new ApplicationInfo();
		helper.applicationInfo.packageName = helper.packageName;
		helper.applicationInfo.publicSourceDir = "/data/app/helper.apk";
		// The package is registered with an applicationInfo and a source path, so the study row
		// can find and load it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(helper);
		activity.findViewById(R.id.rl_study).performClick();
		assertTrue(activity.isLoaded);
	}
}
