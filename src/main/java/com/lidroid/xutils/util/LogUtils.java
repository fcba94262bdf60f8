package com.lidroid.xutils.util;

import android.text.TextUtils;
import android.util.Log;

/**和log相关
 */
public class LogUtils {
    /**
     * When non-empty, it is prepended to every tag with ":".
     */
    public static String customTagPrefix = "";
    /**
     * When set, every message goes here instead of android.util.Log.
     */
    public static CustomLogger customLogger;
	/**
	 * allowD gates d(String); allowE gates e(String, Throwable) and e(String); allowW gates w(Throwable).
	 */
	public static boolean allowD = true;
	public static boolean allowE = true;
	public static boolean allowI = true;
	public static boolean allowV = true;
	public static boolean allowW = true;
	public static boolean allowWtf = true;
	
	// tag built from the caller's simple class name, method and line
	private static String generateTag(StackTraceElement target) {
        String className = target.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String methodName = target.getMethodName();
        int lineNumber = target.getLineNumber();
        String name = String.format("%s.%s(L:%d)", className, methodName, Integer.valueOf(lineNumber));

        if (!TextUtils.isEmpty(customTagPrefix)) {
            name = customTagPrefix + ":" + name;
        }
        return name;
    }
	
	public static void d(String message) {
        if (allowD == false) return;
        StackTraceElement target = OtherUtils.getCallerStackTraceElement();
        String tag = generateTag(target);
        if (customLogger != null) {
            customLogger.d(tag, message);
            return;
        }
        Log.d(tag, message);
    }
	
	public static void e(String message, Throwable cause) {
        if (allowE == false) return;
        StackTraceElement target = OtherUtils.getCallerStackTraceElement();
        String tag = generateTag(target);
        if (customLogger != null) {
            customLogger.e(tag, message, cause);
            return;
        }
        Log.e(tag, message, cause);
    }
	
	public static void w(Throwable cause) {
        if (allowW == false) return;
        StackTraceElement target = OtherUtils.getCallerStackTraceElement();
        String tag = generateTag(target);
        if (customLogger != null) {
            customLogger.w(tag, cause);
            return;
        }
        Log.w(tag, cause);
    }
	
	public static void e(String message) {
        if (allowE == false) return;
        StackTraceElement target = OtherUtils.getCallerStackTraceElement();
        String tag = generateTag(target);
        if (customLogger != null) {
            customLogger.e(tag, message);
            return;
        }
        Log.e(tag, message);
    }

    /**
     * Receives the messages instead of android.util.Log when set as customLogger.
     */
    public interface CustomLogger {
        void d(String tag, String message);

        void e(String tag, String message, Throwable cause);

        void w(String tag, Throwable cause);

        void e(String tag, String message);
    }
}
