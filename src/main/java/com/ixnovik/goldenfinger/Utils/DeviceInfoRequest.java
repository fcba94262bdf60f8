/*
 * Builds the form body of a Volley string request that reports the device to a server: identifiers
 * from the telephony and Wi-Fi services, screen size, hardware figures from Statly, build model
 * and maker, and the channel value held in GoldenFingerApplication.dataPath. The caller supplies
 * the signature and timestamp, and they are sent as given. Volley reads getParams when it builds
 * the request body, so the device values are gathered at send time, not when the request is
 * created.
 */
package com.ixnovik.goldenfinger.Utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.telvarex.statly.sdk.Statly;

import java.util.HashMap;
import java.util.Map;

final class DeviceInfoRequest extends StringRequest {
	final Context context;
	final String signature;
	final long timestamp;
	DeviceInfoRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Context context, String signature, long timeStamp) {
		super(method, url, listener, errorListener);
		this.context = context;
		this.signature = signature;
		this.timestamp = timeStamp;
	}

	@Override
	protected Map<String, String> getParams() {
		// Each value is turned into text with + "", so a null identifier such as a missing IMSI or
		// MAC is sent as the text "null" rather than being left out.
		Map<String, String> map = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Height and width come from the default display in its current orientation, so the two
		// swap when the device is rotated.
		int screenHeight = wm.getDefaultDisplay().getHeight();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		// WIFI管理器获取mac
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		String CPU_info = Statly.getCpuHardware();
		long storage_size = Statly.getTotalStorage();
		long ram_size = Statly.getTotalMemory();
		String install_path = Statly.getApkPath(context);
		String model = android.os.Build.MODEL;// 手机型号
		String brand = android.os.Build.MANUFACTURER;// 手机厂商
		Log.e("UU", "手机厂商 = " + brand + "     手机型号 = " + model + " UUID = " + GoldenFingerApplication.dataPath);
		map.put("app_key", "YOUR_APP_KEY");
		map.put("signature", "" + signature);
		map.put("timestamp", "" + timestamp);
		map.put("imei", imei + "");
		map.put("imsi", imsi + "");
		map.put("mac", mac + "");
		map.put("screen_height", screenHeight + "");
		map.put("screen_width", screenWidth + "");
		map.put("ram_size", ram_size + "");
		map.put("storage_size", storage_size + "");
		map.put("install_path", install_path + "");
		map.put("cpu_info", CPU_info + "");
		map.put("mode", model + "");
		map.put("brand", brand + "");
		map.put("channel", GoldenFingerApplication.dataPath + "");
		Log.e("海道", map.toString());
		return map;
	}
}
