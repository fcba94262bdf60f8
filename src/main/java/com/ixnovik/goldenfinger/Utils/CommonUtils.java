package com.ixnovik.goldenfinger.Utils;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Random;

public class CommonUtils {
	public static Map mimeExtensions;
	
	/**
	 * Draws from 36 lowercase letters and digits, so a length of zero or less yields an empty
	 * string.
	 */
	public static String randomString(int length) {
		final String randChars = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random rand = new Random();
		StringBuffer randString = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int index = rand.nextInt(randChars.length());
			randString.append(randChars.charAt(index));
		}
		return randString.toString();
	}

	/**
	 * 1536 gives "1.50 KB" and 5,242,880 gives "5.00 M". Negative sizes fall into the byte branch.
	 */
	public static String formatSize(long size) {
		StringBuilder sb = new StringBuilder();
		DecimalFormat format = new DecimalFormat("#.00");
		if (size < 1024) {
			sb.append(size);
			sb.append(" B");
		} else if (size < 1024 * 1024) {
			sb.append(format.format(size / (double) 1024));
			sb.append(" KB");
		} else if (size < 1024 * 1024 * 1024) {
			sb.append(format.format((size / (double) 1024) / (double) 1024));
			sb.append(" M");
		} else {
			sb.append(format.format(((size / (double) 1024) / (double) 1024) / (double) 1024));
			sb.append(" G");
		}
		return sb.toString();
	}
	
	public static String extensionForMime(String mime) {
		// Returns null for a null or unlisted mime.
		return (String) mimeExtensions.get(mime);
	}
	
	static {
		mimeExtensions = new CommonUtils$1();
	}
}
