/*
 * Collects device, network and app details, records keyed events and uploads them to a server. The
 * event recorder and the upload manager share one EventStore, which init creates. Activity and
 * fragment start/stop calls keep a count of started screens. A timer started in the constructor
 * flushes every 60 seconds, but only while that count is positive. recordEvent also uploads once
 * 50 events are pending.
 */
package com.telvarex.statly.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide analytics entry point. init must succeed before the start/stop callbacks and
 * recordEvent; setConfig and setUserId also dereference uploadManager, which only init creates.
 */
public class Statly {
	/**
	 * Number of started, not yet stopped screens; flushPending uploads only while it is above
	 * zero.
	 */
	private int activeCount = 0;
	private boolean initialized = false; // becomes true once init is called

	private EventRecorder recorder;
	private UploadManager uploadManager;
	private Context context;
	private boolean debug = false;
	private boolean trackViews = false;
	private Options config = new Options();
	private ScheduledExecutorService scheduler;
	private DeviceInfo deviceInfo = new DeviceInfo();
	private String appVersion;

	public static Statly getInstance() {
		return SingletonHolder.INSTANCE;
	}

	Statly() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		FlushTask flushTask = new FlushTask(this);
		// The single thread runs flushPending 60 s after construction, then 60 s after each run
		// ends, so runs never overlap; it is already running before init.
		scheduler.scheduleWithFixedDelay(flushTask, 60, 60, TimeUnit.SECONDS);
	}

	public static String getApkPath(Context context) {
		return context.getPackageResourcePath();
	}

	public static String getCpuHardware() {

		// Returns the command output as given, without checking the exit code.
		CommandResult cmd = ShellUtils.execute("cat /proc/cpuinfo | grep Hardware", false);
		return cmd.output;
	}

	/**
	 * 取得总内存
	 */
	public static long getTotalMemory() {
		long totalMem = 0;
		CommandResult cmd = ShellUtils.execute("cat /proc/meminfo | grep MemTotal:", false);
		if (cmd.exitCode == 0) {
			String mem = cmd.output.replaceAll("MemTotal:", "");
			// Strips unit suffixes so only the number is left, e.g. "MemTotal: 2048000 kB" becomes
			// "2048000"; any other leftover text makes parseLong throw NumberFormatException,
			// which propagates out of init.
			mem = mem.toLowerCase().replaceAll("kb", "").replaceAll("mb", "").replaceAll("gb", "").replaceAll("tb", "")
					.replaceAll("b", "").trim();

			totalMem = Long.parseLong(mem);
			// The parsed value is treated as kilobytes: 2048000 × 1024 = 2097152000.
			totalMem = totalMem * 1024; // mem单位 B
		}
		return totalMem;
	}

	/**
	 * 获取data分区总的ROM大小
	 * 
	 * @return 总的ROM大小
	 */
	public static long getTotalStorage() {
		// 获取data区Rom
		StatFs dataFileStats = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = dataFileStats.getBlockSize();
		long blockCount = dataFileStats.getBlockCount();
		// Data partition size, e.g. 4096-byte blocks × 1000000 blocks = 4096000000 bytes.
		return blockSize * blockCount;
	}


	/**
	 * Fills appVersion and deviceInfo from the package manager, telephony, window, Wi-Fi, shell
	 * and storage, and it reads context, so init must assign context first; any exception here
	 * leaves initialized false.
	 */
	private void collectDeviceInfo() throws PackageManager.NameNotFoundException {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_CONFIGURATIONS);
		appVersion = info.versionName;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceInfo.imei = tm.getDeviceId();
		deviceInfo.imsi = tm.getSubscriberId();
		deviceInfo.deviceName = tm.getLine1Number();
		deviceInfo.operatorName = tm.getSimOperatorName();
		deviceInfo.iccid = tm.getSimSerialNumber();
		deviceInfo.operator = tm.getNetworkOperator();

		// get screen size
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		deviceInfo.ratioY = wm.getDefaultDisplay().getHeight();
		deviceInfo.ratioX = wm.getDefaultDisplay().getWidth();

		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		deviceInfo.macAddress = wifiInfo.getMacAddress();

		deviceInfo.cpuInfo = getCpuHardware();
		deviceInfo.storageSize = getTotalStorage();
		deviceInfo.ramSize =getTotalMemory();

		deviceInfo.installPath = getApkPath(context);

	}

	/**
	 * Returns "none" when there is no active network or its type is unlisted, "WI-FI" for Wi-Fi,
	 * and for mobile "2G", "3G" or "4G" by subtype, falling back to "mobile" for other subtypes.
	 */
	private String getNetworkType() {
		String networkType = "none";

		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

		if (networkInfo != null) {
			networkType = "none";

			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = "WI-FI";
			}

			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = "mobile";

				int subType = networkInfo.getSubtype();
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
				case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2g
				case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
					networkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = "4G";
					break;
				}
			}
		}
		return networkType;
	}

	public Statly init(Context context, String url, String uuid)
			throws PackageManager.NameNotFoundException, KeyManagementException, NoSuchAlgorithmException {
		// A repeat call returns at once and ignores its arguments, so the first successful init
		// fixes the url, uuid and context.
		if (this.initialized)
			return this;

		if (context == null)
			throw new IllegalArgumentException("valid context is required");

		if (!Utils.isValidUrl(url))
			throw new IllegalArgumentException("valid serverURL is required");

		if (uuid == null || uuid.length() == 0)
			throw new IllegalArgumentException("valid appUUID is required");

		// This must come before collectDeviceInfo, which reads context.
		this.context = context;

		collectDeviceInfo();
		EventStore store = new EventStore(context);
		store.setDeviceInfo(deviceInfo);
		store.setAppVersion(appVersion);
		store.setAppUuid(uuid);
		// The upload manager and the recorder receive the same store instance.
		this.uploadManager = new UploadManager(url, context, store);
		this.recorder = new EventRecorder(store);
		this.initialized = true;
		return this;
	}

	public synchronized Statly setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public synchronized void onActivityStart(Activity act) {
		// Throwing before the increment keeps activeCount at 0 until init has run.
		if (recorder == null)
			throw new IllegalStateException("init must be called before onStart");
		++activeCount;

		if (trackViews) {
			// recordEvent locks this same object, and Java monitors are reentrant, so calling it
			// here does not block.
			this.recordEvent("start_view", act.getClass().getName());
		}
	}

	public synchronized void onFragmentStart(Fragment frag) {
		if (recorder == null)
			throw new IllegalStateException("init must be called before onStart");
		++activeCount;

		if (trackViews) {
			this.recordEvent("start_view", frag.getClass().getName());
		}
	}

	/**
	 * Keeps the config here and in the shared store, where getConfig reads it.
	 */
	public void setConfig(Options config) {
		this.config = config;

		uploadManager.store.setConfig(this.config);
	}

	public void setUserId(String userId) {
		// Changes the DeviceInfo object the store already holds from init, then sets it on the
		// store again.
		deviceInfo.phoneId = userId;
		uploadManager.store.setDeviceInfo(deviceInfo);
	}

	public synchronized void recordEvent(String key, String page) {
		if (!this.initialized)
			throw new IllegalStateException("Statly.sharedInstance().init must be called before recordEvent");

		if (key == null || key.length() <= 0)
			throw new IllegalArgumentException("Valid Statly event key is required");

		// The network label is captured at recording time, so each event keeps the connection type
		// from when it was recorded.
		String network = getNetworkType();
		recorder.addEvent(key, page, network);

		// Any upload this triggers runs on the caller's thread while this lock is held.
		this.flushIfFull();
	}

	public synchronized void onActivityStop(Activity act) {
		if (recorder == null)
			throw new IllegalStateException("init must be called before onStart");

		--activeCount;
		// Clamping stops extra stop calls from leaving the count negative, which would hold back
		// timed flushes after the next start.
		if (activeCount < 0) {
			activeCount = 0;
		}
		if (trackViews) {
			this
					.recordEvent("stop_view", act.getClass().getName());
		}
	}

	public synchronized void onFragmentStop(Fragment frag) {
		if (recorder == null)
			throw new IllegalStateException("init must be called before onStart");

		--activeCount;
		if (trackViews) {
			this
					.recordEvent("stop_view", frag.getClass().getName());
		}

	}

	public synchronized boolean isDebug() {
		return this.debug;
	}

	void flushIfFull() {
		// With 50 or more pending events, e.g. right after the 50th is recorded, an upload is
		// triggered.
		if (recorder.count() >= 50) {
			uploadManager.upload();
		}
	}

	synchronized void flushPending() {
		// Before init activeCount is 0, so && skips recorder.count() and the timer never touches
		// the null recorder.
		boolean isAppActive = activeCount > 0;

		if (isAppActive && recorder.count() > 0) {
			uploadManager.upload();
		}
	}

}
