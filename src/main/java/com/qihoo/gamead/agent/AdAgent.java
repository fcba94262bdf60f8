/*
 * Starts ad setup in one of two ways and then launches the exchange or CPS managers. With
 * init(Context, InitListener), the context and listener are stored in static fields and InitThread
 * runs AdConfig.load. The load result reaches CallbackHandler on the main looper, which calls
 * initService and then notifies the listener. With initMode, a single mode is read from a
 * "||"-separated string and that manager is launched directly. Both paths read the mode list
 * through loadModes.
 */
package com.qihoo.gamead.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.gamead.CpsManager;
import com.qihoo.gamead.ExchangeManager;
import com.qihoo.gamead.stat.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdAgent {
	static Context appContext;
	static InitListener listener;
	public static List modes = new ArrayList();
	
	// Expects three "||"-separated parts; the middle one is the mode.
	private static String parseMode(String modeConfig) {
		if (!TextUtils.isEmpty(modeConfig)) {
			String[] array = modeConfig.split("\\|\\|");
			for (String iT : array) Logger.logDebug("AnmobAgent", "iT:" + iT);
			// For example, "a||exchange||b" splits into three parts and gives "exchange", while
			// "a||exchange" gives "", which initMode rejects.
			return array.length != 3 ? "" : array[1];
		} else {
			return "";
		}
	}
	
	/**
	 * Every exception, including the IllegalArgumentException thrown for unsupported or unreadable
	 * modes, is caught and logged, so the caller never sees a failure.
	 */
	public static void initMode(Context context, int screenOrientation, String modeConfig) {
		try {
			loadModes();
			String mode = parseMode(modeConfig);
			if ("exchange".equals(mode)) {
				ExchangeManager.setScreenOrientation(screenOrientation);
				ExchangeManager.launch(context);
			} else if ("cps".equals(mode)) {
				CpsManager.launch(context);
			} else if ("mediav".equals(mode)) {
				throw new IllegalArgumentException("暂不支持此mode");
			} else if ("all".equals(mode)) {
				throw new IllegalArgumentException("暂不支持此mode");
			} else {
				throw new IllegalArgumentException("ANMOB_MODE获取失败");
			}
		} catch (Exception e) {
			Logger.logException("AnmobAgent", e);
		}
	}
	
	public static void init(Context context, InitListener listener) 
	{
		// Both fields must be set before the thread starts, because InitThread and CallbackHandler
		// read them statically.
		appContext = context;
		AdAgent.listener = listener;
		startInitThread();
	}
	
	public static void init(Context context, String modeConfig) {
		initMode(context, -1, modeConfig);
	}
	
	/**
	 * Called on the main thread after a successful config load. The modes are checked
	 * independently, so "mediav" throws only after any exchange or CPS init has already run.
	 */
	static void initService(Context context) {
		Logger.logDebug("AnmobAgent", "initService");
		try {
			loadModes();
			if (modes.contains("exchange")) {
				Logger.logDebug("AnmobAgent", "换量初始化");
				ExchangeManager.init(context);
			}
			if (modes.contains("cps")) {
				Logger.logDebug("AnmobAgent", "CPS初始化");
				CpsManager.init(context);
			}
			if (modes.contains("mediav")) {
				Logger.logDebug("AnmobAgent", "暂不支持ANMOB_MEDIAV");
				throw new IllegalArgumentException("暂不支持此mode");
			}
		} catch (Exception e) {
			Logger.logException("AnmobAgent", e);
		}
	}
	
	private static void startInitThread() {
		InitThread thread = new InitThread();
		thread.start();
	}
	
	private static void loadModes() {
		// Takes AdConfig's own list object, so modes that parseData adds later appear here too. If
		// the config is still empty, the next call asks again.
		if (modes == null || modes.size() == 0) modes = AdConfig.getInstance().getModeList();
	}
	
	/**
	 * Bound to the main looper, so callbacks posted from InitThread run on the UI thread.
	 */
	static final Handler handler = new CallbackHandler(Looper.getMainLooper());
	
}
