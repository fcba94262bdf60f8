/*
 * Fetches the remote ad configuration, stores a copy prefixed with the app id and version, and
 * indexes the "data" entries by mode. load runs on InitThread and reports through handler
 * messages. On success it writes the cache and fills modeMap and modeList through parseData.
 * loadCached fills the same structures from the stored copy instead. All of this state lives on
 * one shared instance whose list AdAgent reads.
 */
package com.qihoo.gamead.agent;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.gamead.HttpClient;
import com.qihoo.gamead.HttpResponse;
import com.qihoo.gamead.stat.util.AdRequestUtil;
import com.qihoo.gamead.stat.util.AppInfoUtils;
import com.qihoo.gamead.stat.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
	private static AdConfig instance = new AdConfig();
	/**
	 * -1 means no reply has been parsed yet, which is what isLoaded tests. A value of 0 makes
	 * later load calls return at once, and any other server value lets load try again.
	 */
	private int errno = -1;
	private String error;
	/**
	 * Maps each mode to a synchronized list of its data nodes' JSON text, in the order they
	 * arrive.
	 */
	private Map modeMap = new ConcurrentHashMap();
	/**
	 * Distinct modes in first-seen order. AdAgent.modes ends up as this same list.
	 */
	private List modeList = new ArrayList();

	private AdConfig() {
	}

	/**
	 * The format needs one %s. For example, the package "com.example.game" gives
	 * "...getconfig?pname=com.example.game".
	 */
	public static String formatUrl(Context context, String format) {
		String pkgName = context.getPackageName();
		return String.format(format, pkgName);
	}
	
	// Posts 100 to the handler on success, 101 with an error message on failure.
	public static synchronized void load(Context context, Handler handler)
	{
		// Synchronized, so two callers never fetch at the same time. Once a reply with errno 0 has
		// been stored, nothing is fetched again.
		if (instance.errno == 0) return;
		String url = formatUrl(context, "http://c3.np.mobilem.360.cn/exad/getconfig?pname=%s");
		Logger.logDebug("AdConfig", "url:" + url);
		// The cache is emptied before the request, so after a failed request loadCached finds
		// nothing and returns false.
		clearCache(context);
		HttpResponse response = HttpClient.request(context, formatUrl(context, "http://c3.np.mobilem.360.cn/exad/getconfig?pname=%s"), -1, -1);
		// A null response, a non-200 status and an empty body all send 101 with "init failed".
		if ((response == null) || (response.statusCode != 200) || (TextUtils.isEmpty(response.body))) {
			if (response != null) Logger.logDebug("AdConfig", "response.statusCode:" + response.statusCode);
			handler.obtainMessage(101, "init failed").sendToTarget();
			return;
		}
		 Logger.logDebug("AdConfig", response.body);
		try {
			JSONObject json = new JSONObject(response.body);
			int innerErrno = json.optInt("errno");
			String innerError = json.optString("error");
			// errno is stored even when it is nonzero, so isLoaded turns true after any parsed
			// reply.
			instance.errno = innerErrno;
			instance.error = innerError;
			if (innerErrno != 0) {
				handler.obtainMessage(101, innerError).sendToTarget();
			} else {
				apply(context, instance, json, handler);
			}
		} catch (JSONException e) {
			handler.obtainMessage(101, e.getMessage()).sendToTarget();
			e.printStackTrace();
		}
		return;
	}

	private static void apply(Context context, AdConfig config,
			JSONObject json, Handler handler) {
		try {
			// The cache is written before parsing. If "data" is missing, the cache still holds the
			// JSON while 101 is sent.
			saveCache(context, json.toString());
			parseData(config, json);
			handler.obtainMessage(100).sendToTarget();
		} catch (JSONException e) {
			handler.obtainMessage(101, e.getMessage()).sendToTarget();
			e.printStackTrace();
		}
	}

	/**
	 * Only adds and never removes what is already stored; modeList skips modes it already holds. A
	 * node without "mode" is filed under "".
	 */
	private static void parseData(AdConfig config, JSONObject json) throws JSONException {
		Map map = config.getModeMap();
		
		JSONArray dataNodes = json.getJSONArray("data");
		for (int i = 0; i < dataNodes.length(); i++) {
			JSONObject dataNode = dataNodes.getJSONObject(i);
			String mode = dataNode.optString("mode");
			if (!config.modeList.contains(mode)) config.modeList.add(mode);
			List dataNodeList = (List) map.get(mode);
			if (dataNodeList == null) dataNodeList = Collections.synchronizedList(new LinkedList());
			dataNodeList.add(dataNode.toString());
			map.put(mode, dataNodeList);
		}
	}

	public static boolean isLoaded() {
		return instance.errno != -1;
	}

	// The cache holds the prefix from AppInfoUtils followed by the config JSON.
	public static boolean loadCached(Context context) {
		if (instance == null) {
			Logger.logDebug("AdConfig", "config对象为空");
			return false;
		}
		String cache = AdRequestUtil.getConfigCache(context);
		String appidAndVersion = AppInfoUtils.getAppIdAndVersion(context);
		// The cache must start with the current app id and version and be strictly longer than
		// that prefix. An emptied cache or one from another id or version is rejected.
		if ((TextUtils.isEmpty(cache)) || (cache.length() <= appidAndVersion.length()) || (!cache.startsWith(appidAndVersion))) {
			return false;
		}
		String cachedJson = cache.substring(appidAndVersion.length());
		JSONObject json;
		try {
			json = new JSONObject(cachedJson);
			parseData(instance, json);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * instance is created when the class loads, so this returns that same object.
	 */
	public static synchronized AdConfig getInstance() {
		if (instance == null) {
			synchronized (instance) {
				if (instance == null) instance = new AdConfig();
			}
		}
		return instance;
	}

	private static void clearCache(Context context) {
		AdRequestUtil.saveConfigCache(context, "");
	}

	/**
	 * Writes the prefix followed by the JSON, the layout that loadCached strips and checks.
	 */
	private static void saveCache(Context context, String json) {
		String appidAndVersion = AppInfoUtils.getAppIdAndVersion(context);
		AdRequestUtil.saveConfigCache(context, appidAndVersion + json);
	}

	public Map getModeMap() {
		return modeMap;
	}
	
	public List getModeList() {
		return modeList;
	}

	@Override
	public String toString() {
		return "AdConfig [errno=" + errno + ", error=" + error + ", mode="
				+ modeMap + ", mode_list=" + modeList + "]";
	}
	
}
