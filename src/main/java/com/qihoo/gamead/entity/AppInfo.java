/*
 * Serializable description of a downloadable app, built from two JSON layouts. parseJson reads
 * soft_name, pname and mode and sets toInstall to 1. fromJson reads name and apkid, leaves mode
 * empty and sets toInstall to 0. Both fall back from apk_size to apk_sizes and from download_url
 * to download_urls, reset the status fields, and derive a local icon path from the logo URL. The
 * apk, temp and icon paths all point under the sdcard/u360 folders that
 * ExchangeAppActivity.ensureDirs creates, and isInvalid decides whether an entry has enough data
 * to download.
 */
package com.qihoo.gamead.entity;

import android.text.TextUtils;

import com.qihoo.gamead.Md5Util;
import com.qihoo.gamead.stat.util.Logger;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class AppInfo implements Serializable {

	private String softId = "";

	private String softName = "";

	private String logoUrl = "";

	private long versionCode = 0L;

	private String versionName = "";

	private String packageName = "";

	private String downloadUrls = "";

	private long apkSize = 0L;

	/**
	 * Set to 1 by parseJson and 0 by fromJson; setToInstall can change it.
	 */
	private int toInstall = 0;

	private int credit;

	private String localLogoPath;
	private int downloadStatus;

	private int downloadProgress;

	private int appType = 0;

	/**
	 * Filled only by setApkSize; the parsers set apkSize directly and leave this empty.
	 */
	private String apkSizeStr = "";

	private String detail = "";

	private String md5 = "";

	private String apkStatus = "DEFAULT";

	/**
	 * A non-empty value makes ExchangeAppActivity open the detail view straight away. The
	 * constructor sets it to "", and the parsers never set it, so by default it counts as empty.
	 */
	private String category;

	private String mode = "";

	public AppInfo() {
		this.softId = "";
		this.softName = "";
		this.logoUrl = "";
		this.versionCode = 0L;
		this.versionName = "";
		this.packageName = "";
		this.apkSize = 0L;
		this.downloadUrls = "";
		this.apkStatus = "DEFAULT";
		this.apkSizeStr = "";
		this.detail = "";
		this.md5 = "";

		this.category = "";

		this.mode = "";
	}

	/**
	 * Returns null for an empty string or for text that is not a JSON object, since the parse
	 * exception is caught. version_code is read as an int and widened to long.
	 */
	public static AppInfo parseJson(String appInfoString) {
		AppInfo appInfo = null;
		try {
			if (!TextUtils.isEmpty(appInfoString)) {
				JSONObject appObj = new JSONObject(appInfoString);
				if (appObj != null) {
					appInfo = new AppInfo();

					appInfo.softId = appObj.optString("soft_id");
					appInfo.softName = appObj.optString("soft_name");
					appInfo.logoUrl = appObj.optString("logo_url");
					appInfo.localLogoPath = buildLogoPath(appInfo.logoUrl);
					appInfo.versionCode = appObj.optInt("version_code");
					appInfo.packageName = appObj.optString("pname");
					appInfo.versionName = appObj.optString("version_name");
					// optLong yields 0 for an absent key, so a missing or zero apk_size falls back
					// to apk_sizes.
					if (appObj.optLong("apk_size") == 0L) {
						appInfo.apkSize = appObj.optLong("apk_sizes");
					} else {
						appInfo.apkSize = appObj.optLong("apk_size");
					}
					appInfo.credit = appObj.optInt("credit");

					// optString yields "" for an absent key, so download_urls is used only when
					// download_url is missing or empty.
					if ("".equals(appObj.optString("download_url"))) {
						appInfo.downloadUrls = appObj.optString("download_urls");
					} else {
						appInfo.downloadUrls = appObj.optString("download_url");
					}
					appInfo.mode = appObj.optString("mode");
					appInfo.apkStatus = "DEFAULT";
					appInfo.downloadStatus = 1;
					appInfo.downloadProgress = 0;
					appInfo.toInstall = 1;
					Logger.logDebug("AppInfo", "appInfoString:" + appInfoString);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	/**
	 * Same defaults and fallbacks as parseJson, but using this layout's keys; returns null only
	 * for null input.
	 */
	public static AppInfo fromJson(JSONObject app) {
		AppInfo appInfo = null;
		if (app == null) {
			return appInfo;
		}

		try {
			appInfo = new AppInfo();
			appInfo.softId = app.optString("soft_id");
			appInfo.softName = app.optString("name");
			appInfo.logoUrl = app.optString("logo_url");
			appInfo.localLogoPath = buildLogoPath(appInfo.logoUrl);
			appInfo.versionCode = app.optInt("version_code");
			appInfo.packageName = app.optString("apkid");
			appInfo.versionName = app.optString("version_name");
			if (app.optLong("apk_size") == 0L) {
				appInfo.apkSize = app.optLong("apk_sizes");
			} else {
				appInfo.apkSize = app.optLong("apk_size");
			}

			if ("".equals(app.optString("download_url"))) {
				appInfo.downloadUrls = app.optString("download_urls");
			} else {
				appInfo.downloadUrls = app.optString("download_url");
			}
			appInfo.credit = app.optInt("credit");
			appInfo.apkStatus = "DEFAULT";
			appInfo.downloadStatus = 1;
			appInfo.downloadProgress = 0;
			appInfo.toInstall = 0;
		} catch (Exception e) {
			e.printStackTrace();
			return appInfo;
		}

		return appInfo;
	}

	/**
	 * Converts bytes to megabytes with at most two decimals and no trailing zeros. 5,767,168 bytes
	 * gives 5.5 and so "5.5M"; 1,048,576 gives "1M".
	 */
	private static String formatSize(long apkSize) {
		DecimalFormat df = new DecimalFormat("#.##");
		String sizeStr = df.format(apkSize / 1024.0F / 1024.0F);
		return String.format("%sM", new Object[] { sizeStr });
	}

	/**
	 * Null for an empty URL. Otherwise the icon folder plus Md5Util.hash of the URL, so the same
	 * URL always maps to the same file.
	 */
	private static String buildLogoPath(String logoUrl)
	{
		String localPath = null;
		if (!TextUtils.isEmpty(logoUrl)) {
			localPath = "sdcard/u360/icon/" + Md5Util.hash(logoUrl);
		}
		return localPath;
	}

	public void setDownloadStatus(int status) {
		this.downloadStatus = status;
	}

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * True when any field needed to download is missing: zero size, or empty URLs, id, name or
	 * package. Each call writes the full toString to the debug log.
	 */
	public boolean isInvalid() {
		Logger.logDebug("AppInfo", "isInvalid():" + toString());
		return (this.apkSize == 0L) || (TextUtils.isEmpty(this.downloadUrls)) || (TextUtils.isEmpty(this.softId)) || (TextUtils.isEmpty(this.softName)) || (TextUtils.isEmpty(this.packageName));
	}

	public String getSoftId()
	{
		return this.softId;
	}

	public void setDownloadProgress(int progress) {
		this.downloadProgress = progress;
	}

	public void setSoftId(String softId)
	{
		this.softId = softId;
	}

	// accepts the exact size or a size at most 68 bytes larger
	public boolean sizeMatches(long size) {
		// For apkSize 1000, sizes 1000 through 1068 pass, while 999 and 1069 fail.
		return (this.apkSize == size) || ((this.apkSize < size) && (size <= this.apkSize + 68L));
	}

	public String getSoftName() {
		return this.softName;
	}

	public void setToInstall(int toInstall) {
		this.toInstall = toInstall;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	/**
	 * Keeps apkSizeStr in step with the new size.
	 */
	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
		this.apkSizeStr = formatSize(apkSize);
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	/**
	 * Recomputes localLogoPath so it always matches the current URL.
	 */
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
		this.localLogoPath = buildLogoPath(logoUrl);
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public long getVersionCode() {
		return this.versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}

	public void setDownloadUrls(String downloadUrls) {
		this.downloadUrls = downloadUrls;
	}

	public long getApkSize() {
		return this.apkSize;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDownloadUrls() {
		return this.downloadUrls;
	}

	public int getDownloadStatus() {
		return this.downloadStatus;
	}

	/**
	 * Dots become dashes, e.g. com.example.game gives sdcard/u360/apk/com-example-game.apk. The
	 * version is not in the name, so each package has one apk file. Returns null when the package
	 * name is empty.
	 */
	public String getApkPath() {
		String path = null;
		if (!TextUtils.isEmpty(this.packageName)) {
			path = "sdcard/u360/apk/" + this.packageName.replace('.', '-') + ".apk";
		}
		return path;
	}

	/**
	 * Adds the version code, e.g. com-example-game-12.tmp, so partial downloads of different
	 * versions use different files.
	 */
	public String getTempPath() {
		String path = null;
		if (!TextUtils.isEmpty(this.packageName)) {
			path = "sdcard/u360/apk/" + this.packageName.replace('.', '-') + "-" + this.versionCode + ".tmp";
		}
		return path;
	}

	public String getLocalLogoPath() {
		return this.localLogoPath;
	}

	public int getDownloadProgress() {
		return this.downloadProgress;
	}

	public int getToInstall() {
		return this.toInstall;
	}

	public int getCredit() {
		return this.credit;
	}

	public String getMode() {
		return this.mode;
	}

	/**
	 * One labelled field per line, with labels padded to line up; isInvalid writes this to the
	 * debug log.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("          softId:" + this.softId + "\n");
		sb.append("        softName:" + this.softName + "\n");
		sb.append("         logoUrl:" + this.logoUrl + "\n");
		sb.append("     versionCode:" + this.versionCode + "\n");
		sb.append("     versionName:" + this.versionName + "\n");
		sb.append("     packageName:" + this.packageName + "\n");
		sb.append("         apkSize:" + this.apkSize + "\n");
		sb.append("       toInstall:" + this.toInstall + "\n");

		sb.append("       apkStatus:" + this.apkStatus + "\n");
		sb.append("          credit:" + this.credit + "\n");
		sb.append("   localLogoPath:" + this.localLogoPath + "\n");
		sb.append("    downloadUrls:" + this.downloadUrls + "\n");
		sb.append("  downloadStatus:" + this.downloadStatus + "\n");
		sb.append("downloadProgress:" + this.downloadProgress + "\n");
		sb.append("            type:" + this.appType + "\n");
		sb.append("      apkSizeStr:" + this.apkSizeStr + "\n");
		sb.append("          detail:" + this.detail + "\n");
		sb.append("             md5:" + this.md5);

		return sb.toString();
	}
}
