/*
 * Checks the uninstall screen against a device that holds one user package. The list shows that
 * package's label and version, its uninstall button asks the system to delete it, and back closes
 * the screen. The package is put on the shadow package manager before the activity is built,
 * because the list is read when the screen is set up.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnInstallActivityTest {

    @Test
    public void listsTheUserAppsAndUninstallsOne() throws Exception {
        // The screen is reached from the task details, which have started the analytics already.
        Statly.getInstance().init(RuntimeEnvironment.getApplication(), "https://api.taskapp.example", "1");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.weather";
        app.versionName = "3.2.0";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // nonLocalizedLabel is what the package manager gives back as the label, so this is the
        // name the row must show.
        app.applicationInfo.nonLocalizedLabel = "天气通";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        UnInstallActivity activity = Robolectric.buildActivity(UnInstallActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_uninstall);
        // Exactly one row: the package installed above is the only one the list takes in.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("天气通", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(" | 版本：3.2.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_version_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_uninstall).performClick();
        // The delete request is started for a result, so it shows in the for-result queue, not in
        // the plain started-activity one.
        Intent delete = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.weather", delete.getDataString());

        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
