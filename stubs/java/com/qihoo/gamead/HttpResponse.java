package com.qihoo.gamead;

/**
 * Stand-in for the ad SDK's HTTP reply: status code and body text.
 */
public class HttpResponse {
	public int statusCode;
	public String body;
}
