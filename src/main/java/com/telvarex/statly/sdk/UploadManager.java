package com.telvarex.statly.sdk;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the stored events, one upload at a time on its own thread, as one JSON body:
 * POST <init url>/statly/events. The events the server accepted (reply {"status":true}) leave the store.
 */
class UploadManager {
	final EventStore store;
	private final String url;
	private final Context context;
	private SSLSocketFactory sslSocketFactory;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	UploadManager(String url, Context context, EventStore store) throws KeyManagementException, NoSuchAlgorithmException {
		this.url = url;
		this.context = context;
		this.store = store;
		if (Utils.isHttps(url)) {
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, new TrustManager[] { new PublicKeyTrustManager() }, null);
			sslSocketFactory = ssl.getSocketFactory();
		}
	}

	void upload() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				send();
			}
		});
	}

	void send() {
		Options config = store.getConfig();
		if (config != null && !config.enabled)
			return;
		List<Event> events = store.loadEvents();
		if (events.isEmpty())
			return;
		int attempts = 1 + (config == null ? 0 : config.maxRetries);
		for (int i = 0; i < attempts; i++) {
			try {
				if (post(buildBody(events, config))) {
					store.removeEvents(events);
					return;
				}
			} catch (Exception e) {
				Log.w("Statly", "upload failed: " + e);
			}
		}
	}

	private String buildBody(List<Event> events, Options config) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("app_uuid", store.getAppUuid());
		body.put("app_version", store.getAppVersion());
		body.put("package", context.getPackageName());
		if (config != null) {
			body.put("app_key", config.appKey);
			body.put("sdk_version", config.sdkVersion);
		}
		DeviceInfo d = store.getDeviceInfo();
		if (d != null) {
			JSONObject device = new JSONObject();
			device.put("imei", d.imei).put("imsi", d.imsi).put("device_name", d.deviceName)
					.put("operator_name", d.operatorName).put("iccid", d.iccid).put("operator", d.operator)
					.put("ratio_x", d.ratioX).put("ratio_y", d.ratioY).put("mac", d.macAddress).put("cpu", d.cpuInfo)
					.put("storage_size", d.storageSize).put("ram_size", d.ramSize)
					.put("install_path", d.installPath).put("phone_id", d.phoneId);
			body.put("device", device);
		}
		JSONArray list = new JSONArray();
		for (Event event : events) {
			list.put(event.toJson());
		}
		body.put("events", list);
		return body.toString();
	}

	private boolean post(String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url.replaceAll("/+$", "") + "/statly/events").openConnection();
		if (conn instanceof HttpsURLConnection && sslSocketFactory != null)
			((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() != 200)
			return false;
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;)
			reply.write(buf, 0, n);
		in.close();
		conn.disconnect();
		return new JSONObject(reply.toString("UTF-8")).optBoolean("status");
	}
}
