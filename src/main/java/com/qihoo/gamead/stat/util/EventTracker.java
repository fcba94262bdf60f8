package com.qihoo.gamead.stat.util;

import android.text.TextUtils;

import com.qihoo.gamead.AdEvent;
import com.qihoo.gamead.DownloadRecord;
import com.qihoo.gamead.event.PackageVersionInfo;
import com.qihoo.gamead.event.PrefsStore;
import com.qihoo.gamead.event.QEventService;

import java.util.List;
import java.util.Vector;

/**
 * Static store of pending ad events and of per-package download records. The records are persisted
 * as text under the key down_apk_list.
 */
public class EventTracker {  
	public static List events = null;		//用于存储所产生的所有事件信息
	static String TAG = "QEvent";
	/**
	 * A Vector, because DownloadEventChecker reads it from its own thread.
	 */
	public static List downloadedApks = new Vector();
   
	//遍历所有事件信息
	public static void trimEvents() {
		if (EventTracker.events != null) {
			// Decrementing i after a removal keeps the next element from being skipped.
			for (int i = 0; i < EventTracker.events.size(); i++) {
				/*只保留下载完成事件信息*/
				if (!(((AdEvent) EventTracker.events.get(i)).name
						.equals("360ad_down_finish")))
					EventTracker.events.remove(i--);		//对于不是下载完成信息的事件信息要删除
			}
			if (EventTracker.events.size() == 0) {			//如果事件列表数为0，则将其置空
				EventTracker.events.clear();
				EventTracker.events = null;
			}
		}
	}
    
	//保存下载记录
	public static void saveDownloadRecord(DownloadRecord paramDownloadRecord) {
		// Keeps at most one record per package: an existing one with the same packName is removed
		// before the new one is appended. The whole list is then saved again.
		for (int i = 0; i < EventTracker.downloadedApks.size(); i++) {
			DownloadRecord localDownloadRecord = (DownloadRecord) EventTracker.downloadedApks
					.get(i);
			if (localDownloadRecord.packName.equals(paramDownloadRecord.packName)) {
				EventTracker.downloadedApks.remove(localDownloadRecord);
				break;
			}
		}
		
		EventTracker.downloadedApks.add(paramDownloadRecord);
		EventTracker.saveDownloadList();
	}
    
	public static void addEvent(AdEvent paramAdEvent) {
		Logger.logDebug(TAG, "event:" + paramAdEvent.name);
		if (TextUtils.isEmpty(paramAdEvent.name)) {
			return;
		}
		
		// Created lazily, since trimEvents may have set it to null.
		if (EventTracker.events == null)
			EventTracker.events = new Vector();
			
		paramAdEvent.id = (1 + AdEvent.lastId);	//事件信息Id

		// Install events are not queued here. DownloadEventChecker adds them later, and only when
		// a matching download record exists.
		if (paramAdEvent.name.equals("360ad_down_install")) { //为安装完成事件
			DownloadEventChecker localDownloadEventChecker = new DownloadEventChecker(
					paramAdEvent);
			localDownloadEventChecker.start();
		} else {
			if (paramAdEvent.name.equals("360ad_down_finish")) {	//下载完成事件信息
				String str = paramAdEvent.params != null
						? (String) paramAdEvent.params.get("packName") : null;		//获取包名
				// A record is kept only with a params map and a non-empty packName. lvc/lvn come
				// from the PrefsStore version; cvc/cvn come from the event.
				if ((paramAdEvent.params != null) && (!TextUtils.isEmpty(str))) {
					PackageVersionInfo localPackageVersionInfo = PrefsStore.getVersionInfo(str);
					paramAdEvent.params.put("lvc", localPackageVersionInfo.versionCode);
					paramAdEvent.params.put("lvn", localPackageVersionInfo.versionName);

					DownloadRecord localDownloadRecord = new DownloadRecord();
					localDownloadRecord.packName = str;
					localDownloadRecord.localVersionCode = localPackageVersionInfo.versionCode;
					localDownloadRecord.localVersionName = localPackageVersionInfo.versionName;
					localDownloadRecord.currentVersionCode = ((String) paramAdEvent.params.get("cvc"));
					localDownloadRecord.currentVersionName = ((String) paramAdEvent.params.get("cvn"));
					localDownloadRecord.appSize = ((String) paramAdEvent.params.get("appSize"));
					localDownloadRecord.credit = ((String) paramAdEvent.params.get("credit"));
					localDownloadRecord.log(TAG);
					saveDownloadRecord(localDownloadRecord);
				}
			}
			// Every non-install event with a non-empty name is queued, and a flush is attempted at
			// once.
			EventTracker.events.add(paramAdEvent);
			paramAdEvent.log(TAG);
			AdRequestUtil.flushEvents(QEventService.context,	TAG);
		}
	}
    
	//判断该包是否被下载
	public static boolean isDownloaded(String packName) {
		if ((packName == null) || ("".equals(packName))) {
			return false;
		}
		
		for (int i = 0; i < downloadedApks.size(); i++) {
			if (packName.equals(((DownloadRecord) downloadedApks.get(i)).packName)) {
				return true;
			}
		}
		
		return false;
	}
    
	//保存下载列表
	public static void saveDownloadList() {
		// Writes one line per record with seven comma-separated fields: packName,
		// localVersionCode, localVersionName, currentVersionCode, currentVersionName, appSize,
		// credit. An example line is "a.b,3,1.2,4,1.3,2048,0". Commas in version names become
		// full-width commas so the split on load stays aligned. An empty credit is written as "0".
		String str = "";
		for (int i = 0; i < downloadedApks.size(); i++) {
			DownloadRecord localDownloadRecord = (DownloadRecord) downloadedApks
					.get(i);
			if (TextUtils.isEmpty(localDownloadRecord.credit)) {
				localDownloadRecord.credit = "0";
			}
			str = str + localDownloadRecord.packName + ","
					+ localDownloadRecord.localVersionCode + ","
					+ localDownloadRecord.localVersionName.replace(",", "，") +
					","
					+ localDownloadRecord.currentVersionCode + ","
					+ localDownloadRecord.currentVersionName.replace(",", "，")
					+ "," + localDownloadRecord.appSize + ","
					+ localDownloadRecord.credit + "\n";
		}
		Logger.logDebug(TAG, "save data: " + str);

		AdRequestUtil.putString(QEventService.context, "down_apk_list",	str);
	}
    
	/**
	 * Lines with fewer than six fields are skipped, and a seventh field, if present, is the
	 * credit. Records are appended without clearing the list first.
	 */
	public static void loadDownloadList() {
		Logger.logDebug(TAG, "Init down apk list...");
		String str = AdRequestUtil.getString(QEventService.context, "down_apk_list",
				"");
		Logger.logDebug(TAG, "load data: " + str);
		if (!TextUtils.isEmpty(str)) {
			String[] arrayOfString = str.split("\n");
			for (int i = 0; i < arrayOfString.length; i++) {
				String[] arrayOfString2 = arrayOfString[i].split(",");
				if (arrayOfString2.length < 6)
					continue;

				DownloadRecord localDownloadRecord = new DownloadRecord();
				localDownloadRecord.packName = arrayOfString2[0];
				localDownloadRecord.localVersionCode = arrayOfString2[1];
				localDownloadRecord.localVersionName = arrayOfString2[2];
				localDownloadRecord.currentVersionCode = arrayOfString2[3];
				localDownloadRecord.currentVersionName = arrayOfString2[4];
				localDownloadRecord.appSize = arrayOfString2[5];
				if (arrayOfString2.length >= 7) {
					localDownloadRecord.credit = arrayOfString2[6];
				}
			    downloadedApks.add(localDownloadRecord);
			    localDownloadRecord.log(TAG);
			}
		}
	}
    
}
