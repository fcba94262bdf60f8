package com.qihoo.gamead;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * Stand-in for the ad SDK's HTTP client (ad services are not rebuilt). It sends a request only to a
 * placeholder host (*.example) that resolves to this machine (the replacement server); any other
 * host, such as the real config host, gets no call and a null reply, as an unreachable ad server
 * would give.
 */
public class HttpClient {

	public static HttpResponse request(Context context, String url, int connectTimeout, int readTimeout) {
		return send(url, null, connectTimeout, readTimeout);
	}

	public static HttpResponse get(Context context, String url, int connectTimeout, int readTimeout) {
		return send(url, null, connectTimeout, readTimeout);
	}

	public static String post(Context context, String url, String data) {
		HttpResponse response = send(url, data, -1, -1);
		return response == null ? null : response.body;
	}

	private static HttpResponse send(String url, String data, int connectTimeout, int readTimeout) {
		try {
			URL u = new URL(url);
			if (!u.getHost().endsWith(".example") || !InetAddress.getByName(u.getHost()).isLoopbackAddress())
				return null;
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(connectTimeout > 0 ? connectTimeout : 10000);
			conn.setReadTimeout(readTimeout > 0 ? readTimeout : 10000);
			if (data != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			HttpResponse response = new HttpResponse();
			response.statusCode = conn.getResponseCode();
			InputStream in = response.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;)
				bytes.write(buf, 0, n);
			response.body = bytes.toString("UTF-8");
			conn.disconnect();
			return response;
		} catch (Exception e) {
			return null;
		}
	}
}
