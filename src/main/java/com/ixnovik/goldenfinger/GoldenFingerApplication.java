package com.ixnovik.goldenfinger;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixnovik.goldenfinger.service.ScreenOffReceiver;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qihoo.gamead.agent.AdAgent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class GoldenFingerApplication extends Application {
	public static GoldenFingerApplication instance;
	public static String defaultText = "";
	public static String dataPath;
	public static Handler mainHandler;
	public static RequestQueue requestQueue;
	public static List eventQueue;
	public static List notificationList;

	static {
		// The Handler binds to the looper of the thread that first loads this class. UiToaster
		// posts through it.
		mainHandler = new Handler();
		eventQueue = new ArrayList();
		notificationList = new ArrayList();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AdAgent.init(this,
				new GameAdListener(this));
		// Runs before any later HTTPS use in this method picks up the defaults.
		installHttpsDefaults();
		cn.sharesdk.framework.ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		// Replaces the relative default in AppConstants with an absolute path in the files dir.
		AppConstants.guardFileName = getFilesDir().getAbsolutePath()
				+ "/MainGuarder";
		// The toast tasks use this as their context.
		instance = this;
		requestQueue = Volley.newRequestQueue(this);

		// Disk cache of 100 MB (104,857,600 bytes), memory cache of 20 MB, and loader threads at
		// priority 3.
		ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(
				this).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(1000)
				.memoryCache(new LruMemoryCache(20 * 1024 * 1024))
				.memoryCacheSize(20 * 1024 * 1024).build();

		ImageLoader.getInstance().init(conf);

		registerReceiver(new ScreenOffReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	private void installHttpsDefaults() {
		// If any step throws, the exception is dropped and the defaults already in place stay.
		try {
			// Trust manager backed by the system's trusted certificates
			final TrustManager[] trustManagers = new TrustManager[] { new SystemTrustManager(
					this) };

			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			// The verifier must be built before it is installed, or it would capture and call
			// itself.
			HttpsURLConnection
					.setDefaultHostnameVerifier(new SystemHostnameVerifier(
							this));
		} catch (Exception e) {
		}
	}
}
