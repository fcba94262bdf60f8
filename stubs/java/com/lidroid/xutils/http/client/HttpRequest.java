package com.lidroid.xutils.http.client;

/**
 * Replacement for xUtils 2 (not served): the HTTP method of a call.
 */
public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
