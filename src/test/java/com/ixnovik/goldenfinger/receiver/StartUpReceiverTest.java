/*
 * Checks the boot broadcast. CheckZombieUser is expected to be started on every boot, and
 * AutoWorkService is expected to be started ahead of it only once the startUp preference is true.
 */
package com.ixnovik.goldenfinger.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.ixnovik.goldenfinger.service.AutoWorkService;
import com.ixnovik.goldenfinger.service.CheckZombieUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartUpReceiverTest {
	@Test
	public void bootStartsTheAutoWorkOnlyWhenStartUpIsSet() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivers the broadcast to its receiver before the started services are read.
		ShadowLooper.idleMainLooper();
		assertEquals(CheckZombieUser.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Null here shows that no other service, AutoWorkService included, was started while
		// startUp was unset.
		assertEquals(null, shadowOf(app).getNextStartedService());

		new SharedPrefs().putBoolean(SharedPrefs.startUp, true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// Started services are read in the order they were started, so AutoWorkService must come
		// before CheckZombieUser.
		assertEquals(AutoWorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(CheckZombieUser.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
