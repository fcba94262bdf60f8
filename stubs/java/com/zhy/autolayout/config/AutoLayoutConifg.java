package com.zhy.autolayout.config;

import android.content.res.Resources;

/**
 * Stand-in for AutoLayout's config (the library spells it AutoLayoutConifg), with what the tree's
 * AutoUtils reads: the screen width/height in pixels and the design width/height, which equal the
 * screen size until set.
 */
public class AutoLayoutConifg {
	private static final AutoLayoutConifg instance = new AutoLayoutConifg();
	public int designWidth;
	public int designHeight;

	public static AutoLayoutConifg getInstance() {
		return instance;
	}

	public int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/**
	 * Unset, this gives the screen width; AutoLayout reads the design size from manifest
	 * meta-data.
	 */
	public int getDesignWidth() {
		return designWidth > 0 ? designWidth : getScreenWidth();
	}

	public int getDesignHeight() {
		return designHeight > 0 ? designHeight : getScreenHeight();
	}
}
