package com.lidroid.xutils.http;

/**
 * Replacement for xUtils 2 (not served): the result of a finished call (the downloaded file).
 */
public class ResponseInfo<T> {
	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
