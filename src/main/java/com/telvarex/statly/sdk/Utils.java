package com.telvarex.statly.sdk;

import java.net.MalformedURLException;
import java.net.URL;

public class Utils {

	/**
	 * Returns the current time in milliseconds since the epoch.
	 * 
	 * @see System#currentTimeMillis()
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}


	/** verify if it is a valid server url */
	public static boolean isValidUrl(String uri) {
		if (uri == null || uri.length() <= 0)
			return false;

		try {
			new URL(uri);
		} catch (MalformedURLException e) {
			return false;
		}

		return true;
	}

	/** verify the url uses https */
	public static boolean isHttps(String uri) {
		if (uri == null || uri.length() <= 0)
			return false;

		return uri.startsWith("https");
	}
}
