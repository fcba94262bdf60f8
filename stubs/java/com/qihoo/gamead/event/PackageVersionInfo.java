package com.qihoo.gamead.event;

/**
 * Stand-in: package name, apk size and version of an installed app, as text.
 */
public class PackageVersionInfo {
	public String packageName = "";
	public String appSize = "";
	public String versionCode = "";
	public String versionName = "";
}
