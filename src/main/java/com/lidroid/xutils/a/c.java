package com.lidroid.xutils.a;

import android.text.TextUtils;
import android.util.Log;

/**和log相关
 */
public class c {
    /**
     * When non-empty, it is prepended to every tag with ":".
     */
    public static String a = "";
    /**
     * When set, every message goes here instead of android.util.Log.
     */
    public static d h;
	/**
	 * b gates a(String); c gates a(String, Throwable) and b(String); f gates a(Throwable).
	 */
	public static boolean b = true;
	public static boolean c = true;
	public static boolean d = true;
	public static boolean e_2 = true;
	public static boolean f = true;
	public static boolean g = true;
	
	// tag built from the caller's simple class name, method and line
	private static String a(StackTraceElement target) {
        String className = target.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String methodName = target.getMethodName();
        int lineNumber = target.getLineNumber();
        String name = String.format("%s.%s(L:%d)", className, methodName, Integer.valueOf(lineNumber));

        if (!TextUtils.isEmpty(a)) {
            name = a + ":" + name;
        }
        return name;
    }
	
	public static void a(String message) {
        if (b == false) return;
        StackTraceElement target = e.a();
        String tag = a(target);
        if (h != null) {
            h.a(tag, message);
            return;
        }
        Log.d(tag, message);
    }
	
	public static void a(String message, Throwable cause) {
        if (c == false) return;
        StackTraceElement target = e.a();
        String tag = a(target);
        if (h != null) {
            h.a(tag, message, cause);
            return;
        }
        Log.e(tag, message, cause);
    }
	
	public static void a(Throwable message) {
        if (f == false) return;
        StackTraceElement target = e.a();
        String tag = a(target);
        if (h != null) {
            h.a(tag, message);
            return;
        }
        Log.w(tag, message);
    }
	
	public static void b(String message) {
        if (c == false) return;
        StackTraceElement target = e.a();
        String tag = a(target);
        if (h != null) {
            h.b(tag, message);
            return;
        }
        Log.e(tag, message);
    }
}
