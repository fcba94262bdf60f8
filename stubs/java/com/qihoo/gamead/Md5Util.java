package com.qihoo.gamead;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the ad SDK's MD5 helper: hex MD5 of a text (names cached icon files).
 */
public class Md5Util {

	public static String hash(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}
}
