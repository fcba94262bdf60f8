package com.zhy.autolayout.b;

import android.content.res.Resources;

/**
 * Stand-in for AutoLayout's config, under the name the tree's scaler (com.zhy.autolayout.c.c)
 * uses: c()/d() are the screen width/height in pixels, e()/f() the design width/height, which
 * equal the screen size until set.
 */
public class a {
	private static final a instance = new a();
	public int designWidth;
	public int designHeight;

	public static a b() {
		return instance;
	}

	public int c() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int d() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public int e() {
		return designWidth > 0 ? designWidth : c();
	}

	public int f() {
		return designHeight > 0 ? designHeight : d();
	}
}
