package com.qihoo.gamead;

import com.qihoo.gamead.stat.util.Logger;

/**
 * Stand-in for the ad SDK's record of one downloaded ad app.
 */
public class DownloadRecord {
	public String packName;
	public String localVersionCode;
	public String localVersionName;
	public String currentVersionCode;
	public String currentVersionName;
	public String appSize;
	public String credit;

	public void log(String tag) {
		Logger.logDebug(tag, "record " + packName + " " + localVersionCode + "/" + currentVersionCode + " " + appSize);
	}
}
