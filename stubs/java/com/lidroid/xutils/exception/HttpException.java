package com.lidroid.xutils.exception;

/**
 * Replacement for xUtils 2 (not served): a failed HTTP call, with the status code when the server
 * answered one.
 */
public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
