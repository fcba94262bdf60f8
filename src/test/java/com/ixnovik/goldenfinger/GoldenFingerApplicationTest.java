package com.ixnovik.goldenfinger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class GoldenFingerApplicationTest {

    @Test
    public void onCreateSetsUpTheWholeApp() {
        assertSame(RuntimeEnvironment.getApplication(), GoldenFingerApplication.instance);
        assertNotNull(GoldenFingerApplication.requestQueue);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(HttpsURLConnection.getDefaultHostnameVerifier() instanceof SystemHostnameVerifier);
        assertTrue(AppConstants.guardFileName.endsWith("/MainGuarder"));
    }
}
