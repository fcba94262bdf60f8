package com.ixnovik.goldenfinger.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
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
		mimeExtensions = new MimeExtensionMap();
	}

	private static final class MimeExtensionMap extends HashMap
	{
		/**
		 * Maps MIME type to file extension. Keys that are put again take the later value.
		 */
		MimeExtensionMap() {
			super();
			this.put("text/html", "html");
	        this.put("text/css", "css");
	        this.put("text/xml", "xml");
	        this.put("text/mathml", "mml");
	        this.put("text/plain", "text");
	        this.put("text/vnd.sun.j2me.app-descriptor", "jad");
	        this.put("ext/vnd.wap.wml", "wml");
	        this.put("text/x-component", "htc");
	        
	        // Keys from here on repeat some earlier entries, and the later put wins.
	        this.put("application/javascript", "js");
	        this.put("application/atom+xml", "atom");
	        this.put("application/rss+xml", "rss");
	        this.put("application/font-woff", "woff");
	        
	        this.put("application/atom+xml", "atom");
	        this.put("application/rss+xml", "rss");
	        this.put("text/mathml", "mml");
	        // Overrides the earlier "text" value, so text/plain yields txt.
	        this.put("text/plain", "txt");
	        this.put("text/vnd.sun.j2me.app-descriptor", "jad");
	        this.put("text/vnd.wap.wml", "wml");
	        this.put("text/x-component", "htc");
	        this.put("image/png", "png");
	        this.put("image/gif", "gif");
	        this.put("image/jpeg", "jpg");
	        this.put("image/tiff", "tif");
	        this.put("image/vnd.wap.wbmp", "wbmp");
	        this.put("image/x-icon", "ico");
	        this.put("image/x-jng", "jng");
	        this.put("image/svg+xml", "svg");
	        this.put("image/webp", "webp");
	        this.put("application/font-woff", "woff");
	        this.put("application/java-archive", "jar");
	        this.put("application/json", "json");
	        this.put("application/mac-binhex40", "hqx");
	        this.put("application/msword", "doc");
	        this.put("application/pdf", "pdf");
	        this.put("application/postscript", "ai");
	        this.put("application/rtf", "rtf");
	        this.put("application/vnd.apple.mpegurl", "m3u8");
	        this.put("application/vnd.ms-excel", "xls");
	        this.put("application/vnd.ms-fontobject", "eot");
	        this.put("application/vnd.ms-powerpoint", "ppt");
	        this.put("application/vnd.wap.wmlc", "wmlc");
	        this.put("application/vnd.google-earth.kml+xml", "kml");
	        this.put("application/vnd.google-earth.kmz", "kmz");
	        this.put("application/x-7z-compressed", "7z");
	        this.put("application/x-cocoa", "cco");
	        this.put("application/x-java-archive-diff", "jardiff");
	        this.put("application/x-java-jnlp-file", "jnlp");
	        this.put("application/x-makeself", "run");
	        this.put("application/x-perl", "pl");
	        this.put("application/x-pilot", "prc");
	        this.put("application/x-rar-compressed", "rar");
	        this.put("application/x-redhat-package-manager", "rpm");
	        this.put("application/x-sea", "sea");
	        this.put("application/x-shockwave-flash", "swf");
	        this.put("application/x-stuffit", "sit");
	        this.put("application/x-tcl", "tcl");
	        this.put("application/x-x509-ca-cert", "pem");
	        this.put("application/x-xpinstall", "xpi");
	        this.put("application/xhtml+xml", "xhtml");
	        this.put("application/xspf+xml", "xspf");
	        this.put("application/zip", "zip");
	        // Yields an empty extension, whereas an unlisted type yields null.
	        this.put("application/octet-stream", "");
	        this.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
	        this.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
	        this.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
	        this.put("audio/midi", "mid");
	        this.put("audio/mpeg", "mp3");
	        this.put("audio/ogg", "ogg");
	        this.put("audio/x-m4a", "m4a");
	        this.put("audio/x-realaudio", "ra");
	        // The value holds two words separated by a space, and callers receive the whole
	        // string.
	        this.put("video/3gpp", "3gpp 3gp");
	        this.put("video/mp2t", "ts");
	        this.put("video/mp4", "mp4");
	        this.put("video/mpeg", "mpeg");
	        this.put("video/quicktime", "mov");
	        this.put("video/webm", "webm");
	        this.put("video/x-flv", "flv");
	        this.put("video/x-m4v", "m4v");
	        this.put("video/x-mng", "mng");
	        this.put("video/x-ms-asf", "asf");
	        this.put("video/x-ms-wmv", "wmv");
	        this.put("video/x-msvideo", "avi");
	        this.put("application/vnd.android.package-archive", "apk");
	        this.put("application/iphone", "ipa");
		}
	}
}
